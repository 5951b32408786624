/*
 * Dialog button handler that sends a forgot-password request for the login name typed into the
 * given view. It shows the loading bar at once; the two input-error branches dismiss it directly,
 * while for valid input the response and error listeners dismiss it when the reply arrives. They
 * receive this listener so they can reach the login page. Before sending, it normalizes the API
 * base URL typed on the login page, saves it on the page and in Users, then queues a POST on the
 * shared request queue.
 */
package com.velnenix.zlinkRes

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.velnenix.zlinkRes.Model.BookingPageFunction
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.Utils.HttpRquest

public class ForgotPasswordClickListener(
    internal val loginPage: LoginPage,
    val forgotPasswordView: View
) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        loginPage.commonLoadingBar.ShowLoading()
        val forgotPasswordTxt = forgotPasswordView.findViewById<EditText>(R.id.forgotPasswordTxt)
        val function = BookingPageFunction()
        // Trimming first means whitespace-only input such as "   " counts as empty and gets the
        // "Enter your login name" alert.
        if (!forgotPasswordTxt.getText().trim().toString().equals("")) {
            // validationCheck in mode 3 accepts or rejects the name; false leads to the
            // special-characters alert.
            val isForgot = function.validationCheck(forgotPasswordTxt.getText().trim().toString(), 3)
            if (isForgot) {
                val forgotPasswordLink: String?
                // Make sure the base URL ends with '/'
                if (loginPage.apiUrlText!!.getText().toString().trim().lastOrNull() == '/') {
                    loginPage.baseUrl = loginPage.apiUrlText!!.getText().toString().trim()
                } else {
                    // For example, a typed base ending in "api" becomes "api/", so the endpoint
                    // path appended below is separated from it by a slash.
                    loginPage.baseUrl =
                        loginPage.apiUrlText!!.getText().toString().trim() + "/"
                }
                // The normalized value is kept both on the login page and in Users.
                Users.setBaseurl(loginPage.baseUrl)
                forgotPasswordLink = loginPage.baseUrl + loginPage.apiUrl.forgotPasswordConfirmation
                // The EditText itself is passed in, so ForgotPasswordRequest reads the name when
                // Volley builds the body; the link is used both as a field and as the request URL.
                val forgotPasswordRequest =
                    ForgotPasswordRequest(
                        this,
                        forgotPasswordTxt,
                        forgotPasswordLink,
                        Request.Method.POST,
                        forgotPasswordLink,
                        ForgotPasswordResponseListener(this),
                        ForgotPasswordErrorListener(this)
                    )
                // The timeout is 60 seconds with zero retries, so a timed-out POST is never sent
                // again.
                forgotPasswordRequest.setRetryPolicy(
                    DefaultRetryPolicy(
                        60000,
                        0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
                )
                // If shared returns null, ?. yields null and !! then throws, the same as a null
                // requestQueue.
                HttpRquest.shared(loginPage)?.requestQueue!!.add(forgotPasswordRequest)
            } else {
                loginPage.commonLoadingBar.DismissLoading()
                loginPage.setAlertdialogforpassword(
                    "Special characters are not allowed in Forgot Password",
                    1
                )
            }
        } else {
            loginPage.commonLoadingBar.DismissLoading()
            loginPage.setAlertdialogforpassword("Enter your login name", 1)
        }
    }
}
