/*
 * On any successful reply, whatever the body says, hides the loading bar and shows a fixed
 * password-sent message in the type-1 alert.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response

internal class ForgotPasswordResponseListener(private val clickListener: ForgotPasswordClickListener) : Response.Listener<String> {

    override fun onResponse(response: String) {
        clickListener.loginPage.commonLoadingBar.DismissLoading()
        clickListener.loginPage.setAlertdialogforpassword("Password sent to your email address", 1)
    }
}
