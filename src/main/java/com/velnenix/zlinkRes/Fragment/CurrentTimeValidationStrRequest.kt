/*
 * Supplies the form fields for a Volley string request that sends a proposed reservation time
 * window to the server. getParams reads the from and to date and time text straight from the
 * MyReservationPage views, so those views must exist when Volley builds the body. The time offset
 * comes from the equipment entry when one was passed, otherwise from the reservation entry.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users

class CurrentTimeValidationStrRequest(
    private val page: MyReservationPage,
    private val equipmentListmodel: EquipmentsearchlistModel?,
    private val requestList: RequestList?,
    private val url: String,
    requestMethod: Int,
    requestUrl: String,
    requestListener: Response.Listener<String>,
    requestErrorListener: Response.ErrorListener
) :
    StringRequest(requestMethod, requestUrl, requestListener, requestErrorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        // Kiosk devices report type 13, all others type 6
        var deviceType = "6"
        if (Users.getIsKiosk()) {
            deviceType = "13"
        }
        // Each bound joins date text and time text with a single space, for example "D" and "T"
        // become "D T", exactly as typed.
        params["FromTime"] =
            page.frmModifyDate!!.text.toString() + " " + page.frmModifyTime!!.text.toString()
        params["ToTime"] =
            page.toModifyDate!!.text.toString() + " " + page.toModifyTime!!.text.toString()
        // When equipmentListmodel is null, requestList must be non-null, or the !! throws while
        // the request body is being built.
        params["timeOffset"] =
            if (equipmentListmodel == null) requestList!!.getTimeOffset().toString() else equipmentListmodel!!.getTimeOffset().toString()
        params["DeviceType"] = deviceType

        return params
    }
}
