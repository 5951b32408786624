/*
 * On any Volley error from the room and seat search, the only action is dismissing the page's
 * loading bar.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

class SearchRoomSeatErrorListener(private val page: bookingPage): Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        page.commonLoadingBar!!.DismissLoading()
    }

}
