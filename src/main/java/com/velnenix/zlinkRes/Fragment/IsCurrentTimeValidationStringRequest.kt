/*
 * Sends the chosen slot's from and to times and its time offset for validation. Where these values
 * come from depends on whether the equipment radio button is checked.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.Model.Users
import kotlin.jvm.internal.Ref

internal class IsCurrentTimeValidationStringRequest(
    private val page: bookingPage, private val urlRef: Ref.ObjectRef<*>, method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(method, url, listener, errorListener)  {

    override fun getParams(): Map<String, String> = hashMapOf<String, String>().also { it ->
        if(!page.eqpmntRbt!!.isChecked) {

            // Room and workspace bookings take their times from selectedList and the offset from
            // the floor spinner's DropDown.
            it["FromTime"] = page.selectedList!!.fromTime.toString()
            it["ToTime"] = page.selectedList!!.toTime.toString()
            it["timeOffset"] = (page.floorSpinner!!.selectedItem as DropDown).timeOffset.toString()
        } else
        {
            // Equipment bookings take their times from selectedequipmentList and the offset from
            // the site spinner instead.
            it["FromTime"] = page.selectedequipmentList!!.fromTime.toString()
            it["ToTime"] = page.selectedequipmentList!!.toTime.toString()
            it["timeOffset"] = (page.siteSpinner!!.selectedItem as DropDown).timeOffset.toString()
        }
        it["DeviceType"]=if(Users.getIsKiosk())"13" else "6"
    }
}
