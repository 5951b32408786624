/*
 * Shows message "-126" when the check-in reply is exactly "1" and "-127" for any other reply, then
 * dismisses the loading bar.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response

internal class CheckinResponseListener(page: bookingPage) : Response.Listener<String> {

    private val page = page
    override fun onResponse(response: String) {

        if (response == "1")
            page.showMessage("-126")
        else
            page.showMessage("-127")

        page.commonLoadingBar!!.DismissLoading()
    }

}
