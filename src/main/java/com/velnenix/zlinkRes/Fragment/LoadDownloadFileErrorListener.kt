/*
 * Volley error callback for the download-file request that only hides the page's loading bar and
 * ignores the error details.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class LoadDownloadFileErrorListener internal constructor(private val page: bookingPage) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        // This throws if commonLoadingBar is null.
        page.commonLoadingBar!!.DismissLoading()
    }

}
