/*
 * Checks logging in against the test server. The tests cover the drawer header after login, a
 * restart that fills the URL and title and logs in again, refusal and lockout after wrong
 * passwords, the forgot password dialog, and the forced password change. Answers arrive
 * asynchronously, so each step waits with TestApp.waitFor for the toast or the next dialog before
 * asserting. Dialogs are told apart by comparing with the one seen before, since the latest dialog
 * may still be the old one.
 */
package com.velnenix.zlinkRes

import android.widget.EditText
import android.widget.TextView
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val app = ServerRule()
    private val server get() = app.server

    @Test
    fun loginOpensHomeWithTheUserInTheDrawer() {
        val home = TestApp.login(server, "rita", "Rita#2030")
        val header = home.findViewById<android.support.design.widget.NavigationView>(R.id.nav_view).getHeaderView(0)
        // The name and email in the drawer header come from the server's account for this login.
        assertEquals("Rita Lane", header.findViewById<TextView>(R.id.menuUserName).text.toString())
        assertEquals("rita@example.com", header.findViewById<TextView>(R.id.userEmail).text.toString())
    }

    @Test
    fun restartShowsTheServersTitleAndLogsInAgainWithStoredCredentials() {
        TestApp.login(server, "paul", "Paul#2030")
        // After reset the new login page fills in the stored URL and moves on to Home without any
        // input, as the steps below check.
        TestApp.reset()
        val page = Robolectric.buildActivity(LoginPage::class.java).setup().get()
        // The URL is filled in after setup, so it is waited for before the check.
        TestApp.waitFor { page.findViewById<EditText>(R.id.apiText).text.toString() == server.baseUrl() }
        assertEquals(server.baseUrl(), page.findViewById<EditText>(R.id.apiText).text.toString())
        // The title comes from the server once the URL is known, so it is waited for too.
        assertTrue(TestApp.waitFor { page.findViewById<TextView>(R.id.apptitleTxt).text.toString() == "DeskSpace" })
        TestApp.next(page, Home::class.java)
    }

    @Test
    fun wrongPasswordsAreRefusedAndRepeatedOnesLockTheAccount() {
        TestApp.phoneAt(48.8566, 2.3522)
        val page = TestApp.startApp()
        repeat(2) {
            TestApp.pressLogin(page, server.baseUrl(), "rita", "wrong")
            // shownToastCount counts every toast so far; waiting for it + 1 makes sure this
            // attempt's toast is read, not the previous one.
            assertTrue(TestApp.waitFor { ShadowToast.shownToastCount() == it + 1 })
            assertEquals("Incorrect Login Name or Password. Try again.", ShadowToast.getTextOfLatestToast())
        }
        // The third wrong password brings up a dialog instead of a toast.
        TestApp.pressLogin(page, server.baseUrl(), "rita", "wrong")
        assertTrue(TestApp.waitFor { TestApp.dialog()?.findViewById<TextView>(R.id.alertmessage) != null })
        val firstLock = TestApp.dialog()
        TestApp.tap(firstLock.getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        TestApp.pressLogin(page, server.baseUrl(), "rita", "Rita#2030")
        // While the lock lasts, even the right password gets the lock message, no Home starts and
        // no credentials are stored.
        assertTrue(TestApp.waitFor { TestApp.dialog() != firstLock && TestApp.dialog().findViewById<TextView>(R.id.alertmessage) != null })
        assertEquals("Your account has been temporarily locked due to repeated invalid attempts. Please try after 15 minutes",
            TestApp.message(TestApp.dialog()))
        assertEquals(null, TestApp.started(page, Home::class.java))
        assertTrue(DBHelper.getInstance(RuntimeEnvironment.getApplication()).allLogins.isEmpty())
    }

    @Test
    fun forgotPasswordChecksTheNameAndAsksTheServer() {
        val page = TestApp.startApp()
        page.findViewById<EditText>(R.id.apiText).setText(server.baseUrl())
        fun forgot(name: String): String {
            page.findViewById<TextView>(R.id.forgotPassword).performClick()
            val dialog = TestApp.dialog()
            dialog.findViewById<EditText>(R.id.forgotPasswordTxt).setText(name)
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            // Each answer is a new dialog, so the wait compares it with the dialog just pressed.
            assertTrue(TestApp.waitFor { TestApp.dialog() != dialog && TestApp.dialog().findViewById<TextView>(R.id.alertmessage) != null })
            return TestApp.message(TestApp.dialog())
        }
        assertEquals("Enter your login name", forgot(""))
        // A name holding special characters is refused with its own message.
        assertEquals("Special characters are not allowed in Forgot Password", forgot("rita;--"))
        assertEquals("Password sent to your email address", forgot("rita"))
        page.findViewById<EditText>(R.id.apiText).setText("")
        // With the URL cleared the request fails with text containing "Bad URL", and the loading
        // screen must be closed again afterwards.
        assertTrue(forgot("rita").contains("Bad URL"))
        assertTrue(page.commonLoadingBar.loadScreen?.isShowing == false)
    }

    @Test
    fun aPasswordThatMustBeChangedIsChangedAtLogin() {
        TestApp.phoneAt(48.8566, 2.3522)
        val page = TestApp.startApp()
        TestApp.pressLogin(page, server.baseUrl(), "nina", "Nina#2030")
        // This account must change its password, so login opens the change dialog with the login
        // name filled in.
        assertTrue(TestApp.waitFor { TestApp.dialog().findViewById<TextView>(R.id.loginNameChange) != null })
        val change = TestApp.dialog()
        assertEquals("nina", change.findViewById<TextView>(R.id.loginNameChange).text.toString())
        fun update(current: String, new: String, confirm: String): String {
            change.findViewById<EditText>(R.id.chngecurrentPasswordTxt).setText(current)
            change.findViewById<EditText>(R.id.newpasswordTxt).setText(new)
            change.findViewById<EditText>(R.id.confirmnewPasswordTxt).setText(confirm)
            change.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
            // Each press brings up a separate answer dialog, which is read and then dismissed.
            val answer = TestApp.nextDialog(change)
            return TestApp.message(answer).also { TestApp.tap(answer.getButton(android.app.AlertDialog.BUTTON_POSITIVE)) }
        }
        assertEquals("New password and confirm password do not match", update("Nina#2030", "Nina#2031", "Nina#2032"))
        // A mismatch leaves the change dialog open for another try.
        assertTrue(change.isShowing)
        assertEquals("Password updated", update("Nina#2030", "Nina#2031", "Nina#2031"))

        // After the change, the old password is refused and the new one logs in.
        TestApp.pressLogin(page, server.baseUrl(), "nina", "Nina#2030")
        assertTrue(TestApp.waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect Login Name or Password. Try again." })
        TestApp.pressLogin(page, server.baseUrl(), "nina", "Nina#2031")
        TestApp.next(page, Home::class.java)
    }
}
