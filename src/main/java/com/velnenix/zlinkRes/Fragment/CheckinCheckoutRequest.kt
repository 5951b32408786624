/*
 * Volley string request carrying the form parameters for checking a room or seat reservation in or
 * out. The reservation id, check-in flag and seat flag come from the constructor, the device type
 * from Users.getIsKiosk, and the rest are fixed values.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users

class CheckinCheckoutRequest(
    private val page: MyReservationPage,
    private val selectrequest: RequestList,
    private val checkinoout: Boolean?,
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

        params["ResourceId"] = "0"
        params["ReservationId"] = selectrequest.roomSeatId.toString()
        // A Boolean? converts to "true" or "false", or to the text "null" when checkinoout is
        // null.
        params["isCheckIn"] = checkinoout.toString()
        params["IsRequired"] = "0"
        params["Others"] = "0"
        params["Count"] = "0"
        params["Resource"] = ""
        params["Required"] = false.toString()
        params["Optional"] = false.toString()
        params["ListCount"] = "0"
        // isSeat is the inverse of isRoom, so a room request sends "false" and anything else sends
        // "true".
        params["isSeat"] = (!selectrequest.isRoom).toString()
        params["resourceString"] = ""
        params["otherResourceString"] = ""
        params["DeviceType"] = deviceType

        return params
    }
}
