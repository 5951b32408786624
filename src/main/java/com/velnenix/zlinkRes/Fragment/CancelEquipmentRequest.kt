/*
 * Volley string request whose form parameters ask for cancellation of the equipment reservation
 * selected on MyReservationPage. Every field except ReservationId and DeviceType is a fixed
 * placeholder value.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users

class CancelEquipmentRequest(
    private val page: MyReservationPage,
    private val url: String,
    requestMethod: Int,
    requestUrl: String,
    requestListener: Response.Listener<String>,
    requestErrorListener: Response.ErrorListener
) :
    StringRequest(requestMethod, requestUrl, requestListener, requestErrorListener) {

    /**
     * Volley calls this when it builds the request body, so page.selectedEquipmentList is read
     * then, not at construction, and must be non-null by that time or the !! throws.
     */
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()

        // Kiosk devices report type 13, all others type 6
        var deviceType = "6"
        if (Users.getIsKiosk()) {
            deviceType = "13"
        }

        params["ResourceId"] = "0"
        params["ReservationId"] = page.selectedEquipmentList!!.equipmentReservationId.toString()
        params["isCheckIn"] = false.toString()
        params["IsRequired"] = "0"
        params["Others"] = "0"
        params["Count"] = "0"
        params["Resource"] = ""
        params["Required"] = false.toString()
        params["Optional"] = false.toString()
        params["ListCount"] = "0"
        params["isSeat"] = false.toString()
        params["resourceString"] = ""
        params["otherResourceString"] = ""
        params["DeviceType"] = deviceType

        return params
    }
}
