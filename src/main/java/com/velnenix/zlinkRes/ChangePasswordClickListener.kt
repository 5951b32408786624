/*
 * Gathers the three password fields, builds a POST request to the change-password URL and queues
 * it on the shared Volley queue; the response and error listeners are given this handler, through
 * which they reach loginPage.
 */
package com.velnenix.zlinkRes

import android.content.DialogInterface
import android.widget.TextView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.velnenix.zlinkRes.Utils.HttpRquest

/**
 * Update button of the change-password dialog: sends the current, new and confirmed passwords to
 * the server, which answers with the message to show.
 */
internal class ChangePasswordClickListener(
    internal val loginPage: LoginPage,
    private val currentPasswordTxt: TextView,
    private val newPasswordTxt: TextView,
    private val confirmPasswordTxt: TextView
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        loginPage.commonLoadingBar.ShowLoading()
        val currentPassword = currentPasswordTxt.text.toString()
        val password = newPasswordTxt.text.toString()
        val confirmNewPassword = confirmPasswordTxt.text.toString()
        // The endpoint is the page's base URL with the changePasswordConfirmation path appended,
        // and the same string is passed twice to the request.
        val changePasswordLink = loginPage.baseUrl + loginPage.apiUrl.changePasswordConfirmation
        val changePasswordRequest = ChangePasswordRequest(
            this,
            currentPassword,
            password,
            confirmNewPassword,
            changePasswordLink,
            Request.Method.POST,
            changePasswordLink,
            ChangePasswordResponseListener(this),
            ChangePasswordErrorListener(this)
        )
        // A 60000 ms timeout with 0 retries means the request is sent once and gives up after a
        // minute without an answer.
        changePasswordRequest.setRetryPolicy(DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        HttpRquest.shared(loginPage)?.requestQueue!!.add(changePasswordRequest)
    }
}
