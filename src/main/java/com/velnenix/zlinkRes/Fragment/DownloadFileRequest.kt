/*
 * Requests one drawing from the server; the reply, Base64 content or the text "null", goes to the
 * listener passed in.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.util.HashMap

import kotlin.jvm.internal.Ref

class DownloadFileRequest(private val page: bookingPage, private val drawingId: Int, private val url: Ref.ObjectRef<*>,
                          private val fileName: String, requestMethod: Int, requestUrl: String, responseListener: Response.Listener<String>,
                          errorListener: Response.ErrorListener):StringRequest(requestMethod, requestUrl, responseListener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params= HashMap<String,String>()
        // DrawingId is the only parameter; the file name is kept on the request and not sent.
        params["DrawingId"] = drawingId.toString()
        return params
    }
}
