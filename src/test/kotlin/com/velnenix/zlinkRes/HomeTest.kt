/*
 * Checks the Home activity, which holds the navigation drawer and swaps pages in one frame. The
 * tests cover which page each drawer item loads and the title it sets, the items a role hides, the
 * drawer toggle, logging out, idle timeouts in kiosk and normal use, the log book opened by
 * tapping the logo, and the settings page. page and title read the current fragment and toolbar,
 * so each assertion sees what the last choice left. Timeouts come from the server's setting at
 * login and from the shared Users fields, which some tests set directly; time passes by idling the
 * main looper.
 */
package com.velnenix.zlinkRes

import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toolbar
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Fragment.ActiveReservationPage
import com.velnenix.zlinkRes.Fragment.HotelingAppSetting
import com.velnenix.zlinkRes.Fragment.MyReservationPage
import com.velnenix.zlinkRes.Fragment.bookingPage
import com.velnenix.zlinkRes.Model.Users
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val app = ServerRule()
    private val server get() = app.server
    /**
     * Fetched on each use, so it gives the helper for the current test's application.
     */
    private val db get() = DBHelper.getInstance(RuntimeEnvironment.getApplication())

    private fun page(home: Home) = home.fragmentManager.findFragmentById(R.id.frameLayout)
    private fun title(home: Home) = home.findViewById<Toolbar>(R.id.toolbar).title.toString()
    private fun choose(home: Home, item: String) = TestApp.choose(home, item)

    @Test
    fun theDrawerLoadsEachPageAndActiveReservationsOnlyForRole7() {
        val home = TestApp.login(server, "admin", "Admin#2030")
        assertTrue(page(home) is bookingPage)
        assertEquals("Home", title(home))
        choose(home, "My Reservations")
        assertTrue(page(home) is MyReservationPage)
        assertEquals("My Reservations", title(home))
        choose(home, "Active Reservations")
        assertTrue(page(home) is ActiveReservationPage)
        assertEquals("Active Reservations", title(home))
        TestApp.logOut(home)

        val rita = TestApp.login(server, "rita", "Rita#2030")
        // For this user the Active Reservations item is hidden in the drawer menu.
        assertTrue(!rita.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_ActiveReservationPage).isVisible)
        // Clearing the active network makes the next drawer choice end in a toast and leaves the
        // booking page in place.
        shadowOf(rita.getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        choose(rita, "My Reservations")
        assertEquals("No Internet connectivity", ShadowToast.getTextOfLatestToast())
        assertTrue(page(rita) is bookingPage)
    }

    @Test
    fun thePageShowsUnderTheToolbarAndTheToggleOpensTheDrawerUntilAChoice() {
        val home = TestApp.login(server, "paul", "Paul#2030")
        val drawer = home.findViewById<NavigationView>(R.id.nav_view)
        assertTrue(home.findViewById<Toolbar>(R.id.toolbar).isShown && page(home)!!.view!!.isShown && !drawer.isShown)
        // The drawer toggle is the toolbar's only ImageButton, found by walking the toolbar's
        // views.
        TestApp.tap(TestApp.views(home.findViewById(R.id.toolbar)).first { it is ImageButton })
        assertTrue(drawer.isShown)
        choose(home, "My Reservations")
        assertTrue(page(home) is MyReservationPage && page(home)!!.view!!.isShown && !drawer.isShown)
    }

    @Test
    fun logOutEndsTheSessionAndForgetsTheCredentials() {
        val home = TestApp.login(server, "paul", "Paul#2030")
        val login = TestApp.logOut(home)
        // Logging out removes the stored credentials, so a later launch has nothing to log in
        // with.
        assertTrue(db.allLogins.isEmpty())
        assertTrue(TestApp.waitFor { login.commonLoadingBar.loadScreen?.isShowing == false })
        assertNull(TestApp.started(login, Home::class.java))
        // The old Home is destroyed before a new session starts; even after a long idle it must
        // not start a login page.
        TestApp.controllerOf(home).destroy()
        TestApp.login(server, "rita", "Rita#2030").onUserInteraction()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(181))
        TestApp.settle()
        assertNull(TestApp.started(home, LoginPage::class.java))
    }

    @Test
    fun aKioskStartsOnMyReservationsAndIsLoggedOutWhenIdle() {
        server.setKioskTimeout(300)
        // The kiosk flag is stored before login, so Home opens on My Reservations.
        db.insertKiosk(1)
        val home = TestApp.login(server, "paul", "Paul#2030")
        assertTrue(page(home) is MyReservationPage)
        assertEquals("My Reservations", title(home))
        // With a 300 second timeout: 250 s idle, a touch, then 250 s more makes only 250 s since
        // the touch, so there is no logout yet. Another 60 s makes 310 s since the touch, and the
        // login page starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(250))
        home.onUserInteraction()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(250))
        assertNull(TestApp.started(home, LoginPage::class.java))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        TestApp.next(home, LoginPage::class.java)
        // A kiosk logout also clears the stored credentials.
        assertTrue(db.allLogins.isEmpty())
    }

    @Test
    fun aPausedHomeLogsOutAfterTheTimeoutUnlessTouched() {
        server.setKioskTimeout(1)
        val home = TestApp.login(server, "paul", "Paul#2030")
        // With timeOut null, the first pause and resume lead to no logout. After timeOut is set to
        // "1", a pause followed by a touch and 1.5 s still leaves Home in place; only a resume and
        // then another pause lead to the login page.
        Users.timeOut = null
        TestApp.controllerOf(home).pause().resume()
        Users.timeOut = "1"
        TestApp.controllerOf(home).pause()
        home.onUserInteraction()
        // Real time passes here, not looper time.
        Thread.sleep(1500)
        assertNull(TestApp.started(home, LoginPage::class.java))
        TestApp.controllerOf(home).resume().pause()
        TestApp.next(home, LoginPage::class.java)
    }

    @Test
    fun fiveTapsOnTheLogoOpenTheLogBookForRole7Only() {
        db.insertLogBook("searchRoomSeat-Bookingpage: timeout", 1)
        val admin = TestApp.login(server, "admin", "Admin#2030")
        val logo = admin.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<ImageView>(R.id.menuLogo)
        // Five clicks on the header logo open the log list for this user. Its first row shows the
        // entry written before login, with its user id shown as "User: 1".
        repeat(5) { logo.performClick() }
        val logs = TestApp.next(admin, loglist::class.java)
        val row = logs.findViewById<RecyclerView>(R.id.logRecyclerView).getChildAt(0)
        assertEquals("searchRoomSeat-Bookingpage: timeout", row.findViewById<TextView>(R.id.logMessageTxt).text.toString())
        assertEquals("User: 1", row.findViewById<TextView>(R.id.logUserTxt).text.toString())
        TestApp.logOut(admin)

        val rita = TestApp.login(server, "rita", "Rita#2030")
        val ritasLogo = rita.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<ImageView>(R.id.menuLogo)
        // The same five clicks start no log list for this user.
        repeat(5) { ritasLogo.performClick() }
        assertNull(TestApp.started(rita, loglist::class.java))
    }

    @Test
    fun theSettingsPageStoresTheKioskSwitchAndTakesTheServersTimeout() {
        server.setKioskTimeout(120)
        val home = TestApp.login(server, "admin", "Admin#2030")
        // Settings is hidden in the menu even for this user, so the item is passed to the
        // selection listener directly.
        assertTrue(!home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_Settings).isVisible)
        home.onNavigationItemSelected(home.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_Settings))
        assertTrue(TestApp.waitFor { page(home) is HotelingAppSetting && page(home)!!.view != null })
        // The timeout is set to another value first, so the wait below shows that turning kiosk on
        // fetches the server's 120.
        Users.setTimeOut("10800")
        TestApp.tap(page(home)!!.view!!.findViewById<Switch>(R.id.tgleIsKiosk))
        assertTrue(TestApp.waitFor { Users.getTimeOut() == "120" })
        // The switch also writes exactly one settings row with the kiosk flag on.
        assertTrue(db.allSettings.single().isKoisk)
    }
}
