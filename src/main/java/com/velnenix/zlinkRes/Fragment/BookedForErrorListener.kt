/*
 * Volley error listener for the booked-for request that ignores every error and does nothing.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

internal class BookedForErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {}
}
