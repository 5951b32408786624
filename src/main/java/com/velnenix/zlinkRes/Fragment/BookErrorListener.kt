/*
 * On a failed booking request, only hides the page's loading bar; no message is shown.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class BookErrorListener(private val page: bookingPage) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        page.commonLoadingBar!!.DismissLoading()
    }
}
