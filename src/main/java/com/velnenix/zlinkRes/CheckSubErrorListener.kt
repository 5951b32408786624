/*
 * Volley error callback that discards every failure, so it passes no signal back to callers.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.VolleyError

class CheckSubErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // errors are ignored
    }
}
