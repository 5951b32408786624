/*
 * When the time-validation request fails, only the loading bar is dismissed, so no booking is
 * submitted.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

internal class IsCurrentTimeValidationErrorListener(page: bookingPage) : Response.ErrorListener {
    private val page = page
    override fun onErrorResponse(error: VolleyError) {
        page.commonLoadingBar!!.DismissLoading()
    }

}
