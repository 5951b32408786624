/*
 * Hides the loading bar, then shows the server reply through showMessage, except "-4", which
 * becomes a code chosen by booking type.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response

class BookResponseListener(private val page: bookingPage) : Response.Listener<String> {
    override fun onResponse(response: String) {
        page.commonLoadingBar!!.DismissLoading()
        if (response == "-4") {
            // Workspace is checked first, then team room; any other type falls to "-132".
            if (page.wrkSpaceRbt!!.isChecked) {
                page.showMessage("-130")
            } else if (page.tmRoomRbt!!.isChecked) {
                page.showMessage("-131")
            } else {
                page.showMessage("-132")
            }
        } else {
            page.showMessage(response)
        }
    }
}
