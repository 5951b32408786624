/*
 * String request whose form body holds one fixed Ids entry, and whose raw reply string goes to the
 * given listener.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class CheckSubRequest(private var drawing: Drawing, private  var urlRef : String, method: Int,
                      url: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener) {

    /**
     * Returns a new map on each call, so the body is the same on every send.
     */
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["Ids"] = "31"
        return params
    }
}
