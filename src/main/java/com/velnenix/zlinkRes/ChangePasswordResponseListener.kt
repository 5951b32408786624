/*
 * Handles a successful change-password reply: Gson parses the JSON body into ResultDetails, the
 * loading bar is hidden, and the server's message appears in the type-2 password alert.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.google.gson.Gson
import com.velnenix.zlinkRes.Model.ResultDetails

internal class ChangePasswordResponseListener(private val clickListener: ChangePasswordClickListener) : Response.Listener<String> {
    override fun onResponse(response: String) {
        val changePasswordDetails = Gson().fromJson<ResultDetails>(response, ResultDetails::class.java)
        clickListener.loginPage.commonLoadingBar.DismissLoading()
        // Kotlin's toString on a null message gives the text "null", so the alert still opens.
        clickListener.loginPage.setAlertdialogforpassword(changePasswordDetails.message.toString(), 2)
    }
}
