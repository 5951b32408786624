package com.velnenix.zlinkRes.Fragment

import android.widget.Toast

import com.android.volley.Response
import com.android.volley.VolleyError

class DownloadFileErrorListener(private val page: bookingPage) : Response.ErrorListener {
    /**
     * Dismisses the loading bar and tells the user that the drawing did not download.
     */
    override fun onErrorResponse(error: VolleyError?) {
        page.commonLoadingBar!!.DismissLoading()
        Toast.makeText(page.viewBooking!!.context, "Drawing download failed.", Toast.LENGTH_SHORT).show()
    }
}
