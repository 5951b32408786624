/*
 * Builds check-in parameters for one reservation. The RequestList's roomSeatId becomes
 * ReservationId, and every resource field is sent as empty, zero or false.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users
import kotlin.jvm.internal.Ref

internal class CheckinStringRequest(
    private val page: bookingPage, private val selectrequest: RequestList, private val urlRef: Ref.ObjectRef<*>, method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(method, url, listener, errorListener)  {

    override fun getParams(): Map<String, String> = hashMapOf<String, String>().also {
        it["ResourceId"]=  "0"
        it["ReservationId"] =selectrequest.roomSeatId.toString()
        it["isCheckIn"]=  true.toString()
        it["IsRequired"]=   "0"
        it["Others"]=  "0"
        it["Count"]=  "0"
        it["Resource"]= ""
        it["Required"]=false.toString()
        it["Optional"]=false.toString()
        it["ListCount"]=  "0"
        // isSeat is the inverse of isRoom, so a room reservation sends "false" and anything else
        // sends "true".
        it["isSeat"]=if(selectrequest.isRoom)false.toString() else true.toString()
        it["resourceString"]=  ""
        it["otherResourceString"]=  ""
        // Kiosk devices send "13" and all others send "6", the same as the booking request.
        it["DeviceType"]=if(Users.getIsKiosk())"13" else "6"
    }
}
