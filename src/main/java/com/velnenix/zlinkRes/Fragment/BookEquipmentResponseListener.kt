/*
 * Handles the equipment booking reply by dismissing the loading bar and then showing the reply as
 * a message code, with "-4" shown as "-2".
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response

internal class BookEquipmentResponseListener(page: bookingPage): Response.Listener<String> {

    private val page = page

    override fun onResponse(response: String) {

        page.commonLoadingBar!!.DismissLoading()

        if (response == "-4")
            page.showMessage("-2")
        else
            page.showMessage(response)


    }



}
