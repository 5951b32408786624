/*
 * Checks the login page's field checks: Login is pressed with the URL, name or password left
 * empty, and the latest toast must name what is missing. When both name and password are empty, a
 * single combined message covers them. TestApp.reset runs first, so no earlier state reaches the
 * page.
 */
package com.velnenix.zlinkRes

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginPageTest {

    @Before
    fun fresh() = TestApp.reset()

    @Test
    fun loginWithAnEmptyFieldNamesWhatIsMissing() {
        val page = Robolectric.buildActivity(LoginPage::class.java).setup().get()
        val url = page.findViewById<EditText>(R.id.apiText)
        val name = page.findViewById<EditText>(R.id.loginnameTxt)
        val password = page.findViewById<EditText>(R.id.passwordTxt)
        // The button is found by its text in the window's view tree; !! fails the test at once if
        // no such view exists.
        val login = TestApp.withText(page.window.decorView, "Login")!!

        fun pressLogin(urlText: String, nameText: String, passwordText: String): String {
            url.setText(urlText)
            name.setText(nameText)
            password.setText(passwordText)
            login.performClick()
            // Reads the newest toast, so each press must show one, or the previous message is
            // returned.
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Enter Application URL", pressLogin("", "jsmith", "secret"))
        assertEquals("Enter Login Name", pressLogin("http://127.0.0.1/", "", "secret"))
        assertEquals("Enter Password", pressLogin("http://127.0.0.1/", "jsmith", ""))
        assertEquals("Enter Login Name and Password", pressLogin("http://127.0.0.1/", "", ""))
    }
}
