/*
 * Sends the drawing id, from/to times and id given at construction as form fields, plus a
 * DeviceType code picked from the Users kiosk flag. It then delivers the reply to the listener as
 * a raw string.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users

class GetSpaceDataWithDisplaySettingRequest(private var drawing: Drawing, private var drawingId: String, private var fromTime: String, private var toTime: String,
                                            private var id: String, private var urlRef : String, method: Int, url: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["DrawingId"] = drawingId
        params["FromTime"] = fromTime
        params["ToTime"] = toTime
        params["Id"] = id
        // The kiosk flag is read each time the body is built, not when the request is constructed.
        params["DeviceType"] = if(Users.getIsKiosk()) "13" else "6"
        return params
    }
}
