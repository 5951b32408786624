package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

internal class CheckinErrorListener(page: bookingPage) : Response.ErrorListener {
    private val page = page

    /**
     * Dismisses the loading bar and shows the failure, as an answer other than "1" does.
     */
    override fun onErrorResponse(error: VolleyError?) {
        page.commonLoadingBar!!.DismissLoading()
        page.showMessage("-127")
    }

}
