/*
 * Sends the from time, to time and time offset of the drawing's booking input, plus a DeviceType
 * code from the Users kiosk flag, as form fields. The values are read from bookInput only when
 * Volley encodes the body.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users

class IsCurrentTimeValidationRequest(private var drawing: Drawing, private var urlRef : String, method: Int,
                                     url: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        // A null bookInput makes the !! throw NullPointerException while the body is being built.
        params["FromTime"] = drawing.bookInput!!.fromTime.toString()
        params["ToTime"] = drawing.bookInput!!.toTime.toString()
        params["timeOffset"] = drawing.bookInput!!.timeOffset.toString()
        params["DeviceType"] = if(Users.getIsKiosk()) "13" else "6"
        return params
    }
}
