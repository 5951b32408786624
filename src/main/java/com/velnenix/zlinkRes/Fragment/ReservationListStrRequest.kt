/*
 * A Volley request for the reservation list that sends the device location and the kiosk flag as
 * form fields. The latitude and longitude strings are passed through unchanged.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users

class ReservationListStrRequest(
    private val page: MyReservationPage,
    private val latitude: String,
    private val longitude: String,
    private val url: String,
    requestMethod: Int,
    requestUrl: String,
    requestListener: Response.Listener<String>,
    requestErrorListener: Response.ErrorListener
) :
    StringRequest(requestMethod, requestUrl, requestListener, requestErrorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["Latitude"] = latitude
        params["Longitude"] = longitude
        val isKiosk: Boolean = Users.getIsKiosk()
        // Boolean.toString sends the text "true" or "false".
        params["isKiosk"] = isKiosk.toString()
        return params
    }
}
