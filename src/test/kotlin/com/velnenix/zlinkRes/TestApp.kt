package com.velnenix.zlinkRes

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.android.volley.RequestQueue
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.Utils.HttpRquest
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import reservation.ReservationServer

/** What the tests share: a fresh app state, the phone's position, logging in, and reading the screen. */
object TestApp {

    /** Clears what a previous test left in the app's static state. */
    fun reset() {
        controllers.clear()
        DBHelper.unsetInstance()
        Users.userId = 0
        Users.userRoleId = 0
        Users.IsKiosk = false
        Users.timeOut = null
        Users.baseurl = null
        Users.firstLogin = false
        Users.currentLatitude = ""
        Users.currentLongitude = ""
        earlierRequests = requests().let { synchronized(it) { it.toSet() } }
    }

    /** Location allowed and the GPS fix at this point (by default far from every site). */
    fun phoneAt(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
    }

    /** Runs the main looper, as the phone would, until the condition holds or 20 s have passed. */
    fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    private val controllers = HashMap<Activity, ActivityController<*>>()

    /** Starts an activity as the phone does; the one that started it, if any, goes to the background. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null, from: Activity? = null): T {
        controllers[from]?.pause()
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[from]?.stop()
        controllers[controller.get()] = controller
        return controller.get()
    }

    /** The lifecycle of an activity that the tests started. */
    fun controllerOf(activity: Activity): ActivityController<*> = controllers[activity]!!

    /** The app started from its launcher, once its start-up work is done. */
    fun startApp(): LoginPage {
        val page = launch(LoginPage::class.java)
        assertTrue(waitFor { page.commonLoadingBar.loadScreen?.isShowing == false })
        return page
    }

    /** Types the API URL, login name and password and presses Login. */
    fun pressLogin(page: LoginPage, url: String, name: String, password: String) {
        page.findViewById<EditText>(R.id.apiText).setText(url)
        page.findViewById<EditText>(R.id.loginnameTxt).setText(name)
        page.findViewById<EditText>(R.id.passwordTxt).setText(password)
        withText(page.window.decorView, "Login")!!.performClick()
    }

    /** The next activity of this type that the given one starts, or null when it starts none. */
    fun started(from: Activity, type: Class<out Activity>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }

    /** The activity of this type that the given one starts, started as the phone would start it. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        assertTrue(waitFor { started(from, type)?.also { intent = it } != null })
        return launch(type, intent, from)
    }

    /** Taps a view and lets the main looper run what the tap posts. */
    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logs in from a fresh start of the app and returns Home once its first page has loaded and shows no loading dialog. */
    fun login(server: ReservationServer, name: String, password: String, at: Pair<Double, Double> = 48.8566 to 2.3522): Home {
        phoneAt(at.first, at.second)
        val page = startApp()
        pressLogin(page, server.baseUrl(), name, password)
        val home = next(page, Home::class.java)
        assertTrue(waitFor { home.fragmentManager.findFragmentById(R.id.frameLayout)?.view != null })
        settle()
        return home
    }

    /** Chooses an item of Home's drawer. */
    fun choose(home: Home, item: String) {
        tap(withText(home.findViewById<NavigationView>(R.id.nav_view), item)!!)
        settle()
    }

    /** Logs out from the drawer and returns the login screen that opens. */
    fun logOut(home: Home): LoginPage {
        choose(home, "Log out")
        return next(home, LoginPage::class.java)
    }

    /** The rows of a list. */
    fun rows(root: View, listId: Int): List<View> =
        root.findViewById<RecyclerView>(listId).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    fun text(row: View, id: Int): String = row.findViewById<TextView>(id).text.toString()

    /** The dialog shown last. */
    fun dialog() = ShadowAlertDialog.getLatestAlertDialog()

    /** The requests of the app's queue not yet finished, those of earlier tests among them. */
    private fun requests(): Set<*> = RequestQueue::class.java.getDeclaredField("mCurrentRequests")
        .apply { isAccessible = true }.get(HttpRquest.shared(RuntimeEnvironment.getApplication())!!.requestQueue) as Set<*>

    private var earlierRequests: Set<Any?> = emptySet()

    /** The requests that this test's app has sent and not yet handled the answer of. */
    private fun sending(): Int = requests().let { synchronized(it) { it.count { request -> request !in earlierRequests } } }

    /** Runs the main looper until every answer is handled and no loading dialog of a running activity shows. */
    fun settle() {
        fun activity(context: Context): Activity? = context as? Activity ?: (context as? ContextWrapper)?.let { activity(it.baseContext) }
        waitFor { sending() == 0 }
        waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.message) != null && activity(it.context)?.isFinishing == false } }
        waitFor { true }
    }

    /** Waits for a dialog after this one, other than a loading dialog, and returns it. */
    fun nextDialog(before: Dialog?): AlertDialog {
        assertTrue(waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing && it.findViewById<View>(R.id.message) == null } })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The message of a message dialog, which it then closes with its positive button. */
    fun answer(dialog: AlertDialog): String = message(dialog).also {
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        settle()
    }

    /** Taps a button, confirms the question it asks when there is one, and returns the answer's message. */
    fun press(button: View, confirm: Boolean = false): String {
        var dialog = nextDialog(ShadowDialog.getLatestDialog().also { tap(button) })
        if (confirm) dialog = nextDialog(dialog.also { tap(it.getButton(DialogInterface.BUTTON_POSITIVE)) })
        return answer(dialog)
    }

    /** The message of a message dialog. */
    fun message(dialog: AlertDialog): String = dialog.findViewById<TextView>(R.id.alertmessage).text.toString()

    /** Every view under root, depth first. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The first view under root showing exactly this text. */
    fun withText(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text }
}

/** For each test: the app's state cleared and a reservation server stand-in of its own running. */
class ServerRule : ExternalResource() {
    lateinit var server: ReservationServer

    override fun before() {
        TestApp.reset()
        server = ReservationServer.start()
    }

    override fun after() = server.stop()
}
