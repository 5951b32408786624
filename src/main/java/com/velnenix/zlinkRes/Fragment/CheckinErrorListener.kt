package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

internal class CheckinErrorListener(page: bookingPage) : Response.ErrorListener {
    private val page = page

    /**
     * Only dismisses the loading bar; no message is shown for a failed request.
     */
    override fun onErrorResponse(error: VolleyError?) {
        page.commonLoadingBar!!.DismissLoading()
    }

}
