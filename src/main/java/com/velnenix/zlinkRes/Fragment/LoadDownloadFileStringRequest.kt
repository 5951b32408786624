/*
 * Sends a download request whose only form parameter is DrawingId, the given drawing id as text,
 * so 12 becomes "12".
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

internal class LoadDownloadFileStringRequest(
    private val page: bookingPage, private val drawingId: Int, private val urlRef: Ref.ObjectRef<*>, method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(method, url, listener, errorListener)  {

    override fun getParams(): Map<String, String> = hashMapOf<String, String>().also { it ->
        it["DrawingId"] = drawingId.toString()
    }
}
