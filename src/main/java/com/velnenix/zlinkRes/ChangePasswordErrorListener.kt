/*
 * Handles a failed change-password request by hiding the loading bar and showing the Volley error
 * text in the type-2 password alert.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.VolleyError

internal class ChangePasswordErrorListener(private val clickListener: ChangePasswordClickListener) : Response.ErrorListener{

    override fun onErrorResponse(error: VolleyError) {
        clickListener.loginPage.commonLoadingBar.DismissLoading()
        clickListener.loginPage.setAlertdialogforpassword(error.toString(), 2)
    }
}
