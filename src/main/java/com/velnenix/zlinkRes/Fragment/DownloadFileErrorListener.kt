package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class DownloadFileErrorListener(private val page: bookingPage) : Response.ErrorListener {
    /**
     * Dismisses the loading bar only; the error is discarded.
     */
    override fun onErrorResponse(error: VolleyError?) {
        page.commonLoadingBar!!.DismissLoading()
    }
}
