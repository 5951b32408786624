/*
 * Startup task that loads the base URL and settings from the local database, sets the kiosk flag
 * in Users, then either stops in kiosk mode or tries an automatic login with stored credentials.
 */
package com.velnenix.zlinkRes

import com.velnenix.zlinkRes.Model.Users

internal class OnStartRunnable(val loginPage: LoginPage) : Runnable {

    override fun run() {
        loginPage.fetchBaseUrlFromDb()
        val settingsList = loginPage.mDb?.getAllSettings()
        // With no settings row, one is inserted with kiosk 0 and kiosk mode is set off, so the
        // login flow below goes ahead.
        if (settingsList == null || settingsList.size == 0) {
            loginPage.mDb?.insertKiosk(0)
            Users.setIsKiosk(false)
        } else {
            Users.setIsKiosk(settingsList[0].isKoisk)
        }
        // Kiosk mode skips the automatic login with stored credentials
        if (settingsList != null && settingsList.isNotEmpty()) {
            if (settingsList[0].isKoisk) {
                // The task runs off the main thread, so the loading bar is dismissed through
                // runOnUiThread before returning.
                loginPage.runOnUiThread {
                    loginPage.commonLoadingBar.DismissLoading()
                }
                return
            }
        }
        val loginCredentials = loginPage.fetchUserDataFromDb()
        // Auto-login runs only if credentials are stored and no login has succeeded yet;
        // logindetails takes the password first, then the login name.
        if (loginCredentials != null && !loginPage.loginSuccess) {
            loginPage.runOnUiThread {
                loginPage.logindetails(loginCredentials.password, loginCredentials.loginName)
            }
        } else {
            loginPage.commonLoadingBar.DismissLoading()
        }
    }
}
