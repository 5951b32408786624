/*
 * Volley error listener for site requests that discards every error.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

internal class SiteErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {}
}
