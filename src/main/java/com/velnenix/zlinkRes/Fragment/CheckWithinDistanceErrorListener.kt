/*
 * A failed distance check only hides the loading bar; the user sees no message.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class CheckWithinDistanceErrorListener(private val page: bookingPage) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        page.commonLoadingBar!!.DismissLoading()
    }
}
