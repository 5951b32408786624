/*
 * Handles the login reply: Gson parses it into UserDetails, then the code branches on the reset
 * flag and the result code. A forced reset, or code 11 or 12, opens the change-password dialog.
 * Code 1 copies the user data into Users, marks the page as logged in, saves the credentials and
 * base URL to the local database on a background thread, and calls fetchTimeout. Code 2 shows a
 * bad-credentials toast. Any other code is passed to setdialog. Every branch except code 1
 * dismisses the signing loading bar here.
 */
package com.velnenix.zlinkRes

import android.widget.Toast
import com.android.volley.Response
import com.google.gson.Gson
import com.velnenix.zlinkRes.Model.UserDetails
import com.velnenix.zlinkRes.Model.Users

internal class LoginDetailsResponseListener(
    private val loginPage: LoginPage,
    private val loginNameValue: String,
    private val password: String
) : Response.Listener<String> {

    override fun onResponse(response: String) {
        val data = Gson().fromJson(response, UserDetails::class.java)
        // The reset flag is checked before the code, so it wins even when the code is 1; a null
        // userData skips this branch.
        if (data.userData?.resetPasswordOnNextLogOn == true) {
            loginPage.commonLoadingBar.SigningDismissLoading()
            loginPage.setchangePassworddialog()
        } else {
            if (data.code == "11" || data.code == "12") {
                loginPage.commonLoadingBar.SigningDismissLoading()
                loginPage.setchangePassworddialog()
            } else if (data.code == "1") {
                // On code 1 these !! calls throw if userData is missing; only firstName uses ?.
                // and would be stored as null.
                Users.setUserRoleId(data.userData!!.userRoleId)
                Users.setFirstName(data.userData?.firstName)
                Users.setMiddleName(data.userData!!.middleName)
                Users.setLastname(data.userData!!.lastname)
                Users.setUserId(data.userData!!.id)
                Users.setEmail(data.userData!!.email)
                Users.setFirstLogin(true)
                Users.setBaseurl(loginPage.baseUrl)
                loginPage.loginSuccess = true
                // Each table is cleared, then refilled, on a worker thread; fetchTimeout is called
                // without waiting, so it can run before these writes finish.
                Thread {
                    loginPage.mDb?.deleteFromTable("LoginCredentials")
                    loginPage.mDb?.insertLoginNameAndPassword(
                        loginNameValue,
                        password
                    )
                    loginPage.mDb?.deleteFromTable("ApiUrlSettings")
                    loginPage.mDb?.insertApiUrl(
                        loginPage.baseUrl
                    )
                }.start()
                loginPage.fetchTimeout()
            } else if (data.code == "2") {
                loginPage.commonLoadingBar.SigningDismissLoading()
                Toast.makeText(
                    loginPage,
                    "Incorrect Login Name or Password. Try again.",
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                loginPage.commonLoadingBar.SigningDismissLoading()
                loginPage.setdialog(data)
            }
        }
    }

}
