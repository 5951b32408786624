/*
 * Main signed-in screen that hosts a navigation drawer, swaps one page fragment at a time into the
 * frame layout, shows the user's name and email, and logs the user out after inactivity. onCreate
 * reads the shared static Users session fields to size an idle countdown (MyCountDownTimer),
 * builds the drawer and loads a first page chosen by kiosk mode. onUserInteraction restarts or
 * drops that countdown, and onPause schedules a separate Timer-based LogOutTimerTask that any
 * later interaction cancels. Both Home.logout and logout.logoutFun send the user to LoginPage,
 * either straight away when offline or only after the sign-out request succeeds. Most lifecycle
 * failures are written to the log book on a background thread and then trigger logout.
 */
package com.velnenix.zlinkRes

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.NavigationView
import android.support.v4.app.FragmentManager
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Fragment.ActiveReservationPage
import com.velnenix.zlinkRes.Fragment.HotelingAppSetting
import com.velnenix.zlinkRes.Fragment.MyReservationPage
import com.velnenix.zlinkRes.Fragment.bookingPage
import com.velnenix.zlinkRes.Model.ApiUrl
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.Utils.Common
import com.velnenix.zlinkRes.Utils.HttpRquest

import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.thread

import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar

class Home : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tap count and start time of the current tap window for the logo gesture handled below.
     */
    private var count = 0
    private var startMillis: Long = 0

    /**
     * Code of the page on screen: "1" booking, "2" my reservations, "3" active reservations; saved
     * with the instance state and used on restore to rebuild the same page.
     */
    private var itemselected = "0"
    var mDb: DBHelper? = null
    /**
     * Holds the pending logout scheduled in onPause; cancelled on any user interaction and in
     * onDestroy.
     */
    private var timer: Timer? = null

    /**
     * Idle countdown whose onFinish calls logout.logoutFun with this activity.
     */
    private var countDownTimer: MyCountDownTimer? = null

    /**
     * Built at construction with this activity; used for connectivity checks and the loading
     * overlay.
     */
    var commonLoadingBar = Common(this)
    /**
     * Default idle length of 180 minutes, i.e. 180 * 60 * 1000 = 10,800,000 ms; recomputed in
     * onCreate and on each drawer selection.
     */
    private var startTime: Long = 180 * 60 * 1000L
    /**
     * One-minute tick; onTick is empty, so only the total length matters.
     */
    private val interval: Long = 60 * 1000L
    /**
     * True until the first onResume finishes, so the kiosk title is forced only once.
     */
    private var firstLoginResume = true
    /**
     * These getters look the view up again on every access instead of caching it.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val drawer_layout get() = findViewById<DrawerLayout>(R.id.drawer_layout)
    private val nav_view get() = findViewById<NavigationView>(R.id.nav_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        try {


            super.onCreate(savedInstanceState)

            mDb = DBHelper.getInstance(applicationContext)
            // Kiosk users with a timeout get it in seconds converted to ms, e.g. "90" gives 90000;
            // a non-numeric value makes parseInt throw, which lands in the catch below and logs
            // out.
            if (Users.timeOut != "" && Users.timeOut != null && Users.IsKiosk == true) {
                startTime = (Integer.parseInt(Users.timeOut) * 1000).toLong()
            } else {
                startTime = 180 * 60 * 1000.toLong()


            }


            setContentView(R.layout.activity_home)
            setSupportActionBar(toolbar)

            // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the
            // icon match the drawer's current open or closed state.
            val toggle = ActionBarDrawerToggle(
                this,
                drawer_layout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )
            drawer_layout.addDrawerListener(toggle)
            toggle.syncState()
            nav_view.setNavigationItemSelectedListener(this)

            val navView = findViewById<NavigationView>(R.id.nav_view)
            val headerView = navView.getHeaderView(0)
            val userNameText = headerView.findViewById<TextView>(R.id.menuUserName)
            val userEmailText = headerView.findViewById<TextView>(R.id.userEmail)

            // Five taps on the logo within three seconds open the log list for role 7
            headerView.findViewById<ImageView>(R.id.menuLogo).setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()

                // The first tap, or a tap more than 3000 ms after the window began, starts a new
                // window at count 1; taps at 0, 500, 1000, 1500 and 2000 ms reach 5 on the fifth,
                // while a sixth tap makes 6 and does nothing.
                if (startMillis == 0L || currentTimeMillis - startMillis > 3000) {
                    startMillis = currentTimeMillis
                    count = 1
                } else if (++count == 5) {
                    if (Users.userRoleId == 7) {
                        val i = Intent(applicationContext, loglist::class.java)
                        startActivity(i)
                    }


                }
            }
            // Shown as first name, a space, then last name.
            userNameText.text = Users.firstName + " " + Users.lastname
            userEmailText.text = Users.email


            val menu = navView.menu
            // Roles other than 7 lose the Active Reservations and Settings items; the next
            // statement hides Settings for every role.
            if (Users.userRoleId != 7) {
                menu.findItem(R.id.nav_ActiveReservationPage).setVisible(false)
                menu.findItem(R.id.nav_Settings).setVisible(false)
            }
            menu.findItem(R.id.nav_Settings).setVisible(false)

            // A fresh countdown is built and cancelled before starting, so it always runs its full
            // length from here.
            countDownTimer = null
            countDownTimer = MyCountDownTimer(this, startTime, interval)
            countDownTimer!!.cancel()
            countDownTimer!!.start()

            // Kiosk users open on My Reservations with the menu item at index 1 checked; everyone
            // else opens on the booking page.
            if (Users.IsKiosk == true) {
                itemselected = "2"
                toolbar.title = "My Reservations"
                navView.menu.getItem(1).setChecked(true);
                loadMyReservationPage(MyReservationPage())
            } else {
                itemselected = "1"
                toolbar.title = "Home"
                loadBookPage(bookingPage())
            }

        } catch (e: Exception) {

            // The log write runs off the UI thread; if mDb was never assigned, nothing is logged,
            // and logout still runs.
            Thread {
                mDb?.insertLogBook("onCreateHome-Home: " + e.message.toString(), Users.userId)
            }.start()

            logout()
        }
    }

    override fun onStop() {
        try {
            super.onStop()
            // Only kiosk users have the countdown cancelled when the screen stops;
            // onUserInteraction restarts it on return.
            if (Users.IsKiosk == true) {
                countDownTimer!!.cancel();
            }
        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook("onStop-Home: " + e.message.toString(), Users.userId)
            }.start()

            logout()
        }
    }

    /**
     * Called for each touch or key event, so a kiosk countdown restarts from full length and
     * measures inactivity, while for other users any countdown is dropped; every interaction also
     * cancels the logout Timer from onPause.
     */
    override fun onUserInteraction() {
        try {
            super.onUserInteraction();
            if (Users.IsKiosk == true) {
                if (countDownTimer == null) {
                    countDownTimer = MyCountDownTimer(this, startTime, interval);
                }
                countDownTimer!!.cancel();
                countDownTimer!!.start();

            } else {
                if (countDownTimer != null) {
                    countDownTimer!!.cancel();
                    countDownTimer = null
                }
            }
            if (timer != null) {
                timer!!.cancel();
            }
        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook("onUserInteraction-Home: " + e.message.toString(), Users.userId)
            }.start()
            logout()
        }
    }

    override fun onResume() {
        try {
            super.onResume();

            // On the first resume after onCreate, kiosk users get the My Reservations title.
            if (Users.IsKiosk == true) {
                if (firstLoginResume == true) {
                    toolbar.title = "My Reservations"
                }
            }
            firstLoginResume = false

        } catch (e: Exception) {

            Thread {
                mDb?.insertLogBook("onResume-Home: " + e.message.toString(), Users.userId)
            }.start()


            logout()
        }
    }

    override fun onPause() {
        super.onPause();
        // Leaving the screen schedules a logout after Users.timeOut seconds, for kiosk and
        // non-kiosk users alike; "60" gives 60000 ms. Without a timeout none is scheduled.
        timer?.cancel()
        if (Users.timeOut != "" && Users.timeOut != null) {
            // A new Timer is made on each pause because a cancelled java.util.Timer refuses new
            // tasks.
            timer = Timer()
            val logoutTimerTask = LogOutTimerTask();
            timer!!.schedule(logoutTimerTask, (Integer.parseInt(Users.timeOut) * 1000).toLong());
        }
    }

    override fun onDestroy() {
        try {
            // The pending logout Timer and the idle countdown are cancelled before teardown so
            // neither can log out after this activity is gone.
            if (timer != null) {
                timer!!.cancel()
            }
            countDownTimer?.cancel()

            // The loading overlay is dismissed only if one was created.
            super.onDestroy()
            if (commonLoadingBar.loadScreen != null) {
                commonLoadingBar.DismissLoading()
            }
        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook("onDestroy-Home: " + e.message.toString(), Users.userId)
            }.start()

            logout()
        }
    }

    /**
     * Back only closes an open drawer; super is not called, so back never leaves this screen.
     */
    override fun onBackPressed() {
        try {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START)
            }
        } catch (e: Exception) {

            Thread {
                mDb?.insertLogBook("onBackPressed-Home: " + e.message.toString(), Users.userId)
            }.start()

            logout()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.home, menu)
        return true
    }

    /**
     * Every action bar item is reported as handled without doing anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

    /**
     * Each selection recomputes startTime as in onCreate and starts a new countdown; since
     * onUserInteraction runs on the touch before this, non-kiosk users end up with a 180-minute
     * countdown until their next interaction.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        try {
            if (Users.timeOut != "" && Users.timeOut != null && Users.IsKiosk == true) {
                startTime = (Integer.parseInt(Users.timeOut) * 1000).toLong()
            } else {
                startTime = 180 * 60 * 1000.toLong()
            }
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            countDownTimer = null
            countDownTimer = MyCountDownTimer(this, startTime, interval);

            countDownTimer!!.start();
            drawer_layout.closeDrawer(GravityCompat.START)

            // When offline the drawer is already closed and the countdown restarted; returning
            // false leaves the tapped item unselected.
            if (commonLoadingBar.checkConnectivity(this) == false) {
                Toast.makeText(this, "No Internet connectivity", Toast.LENGTH_LONG).show()
                return false
            }

            when (item.itemId) {

                // Called on the UI thread, so runOnUiThread runs this block at once.
                R.id.nav_BookingPage -> runOnUiThread {
                    itemselected = "1"
                    toolbar.title = "Home"
                    loadBookPage(bookingPage())
                }

                R.id.nav_MyReservationPage -> {
                    itemselected = "2"
                    toolbar.title = "My Reservations"
                    loadMyReservationPage(MyReservationPage())
                }
                R.id.nav_ActiveReservationPage -> {
                    itemselected = "3"
                    toolbar.title = "Active Reservations"
                    loadActiveReservationPage(ActiveReservationPage())
                }
                // Settings leaves itemselected and the title as they were.
                R.id.nav_Settings -> loadSettingPage(HotelingAppSetting())

                // Shows the signing-out overlay, deletes stored credentials off the UI thread,
                // then runs logout back on the UI thread once the delete finishes.
                R.id.nav_LogOut -> {
                    commonLoadingBar.SigningOutShowLoading()

                    Thread {
                        mDb?.deleteFromTable("LoginCredentials")
                        runOnUiThread {
                            logout()
                        }
                    }.start()

                }
            }
        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook(
                    "onNavigationItemSelected-Home: " + e.message.toString(),
                    Users.userId
                )
            }.start()

            logout()
        }
        // True is returned even after an exception; only the offline path returns false.
        return true
    }

    /**
     * Offline, resets the session fields, deletes stored credentials and opens LoginPage with
     * CLEAR_TOP before finishing. Online, it first calls the sign-out endpoint and does the same
     * only on success; on an error just the overlay is dismissed and the user stays here.
     */
    fun logout() {
        try {

            if (commonLoadingBar.checkConnectivity(this) == false) {

                val intent = Intent(applicationContext, LoginPage::class.java)
                Users.firstLogin = true
                Users.currentLatitude = "0.0"
                Users.currentLongitude = "0.0"
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                DBHelper.getInstance(applicationContext).deleteFromTable("LoginCredentials")
                startActivity(intent)
                finish()
                commonLoadingBar.DismissLoading()
            } else {

                // The anonymous StringRequest subclass adds no overrides.
                val strReq = object : StringRequest(
                    Request.Method.GET,
                    Users.baseurl + ApiUrl().signOutCM,
                    Response.Listener { response ->
                        val intent = Intent(applicationContext, LoginPage::class.java)
                        Users.firstLogin = true
                        Users.currentLatitude = "0.0"
                        Users.currentLongitude = "0.0"
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        DBHelper.getInstance(applicationContext).deleteFromTable("LoginCredentials")
                        startActivity(intent)
                        commonLoadingBar.DismissLoading()
                        finish()

                    },
                    Response.ErrorListener { error ->
                        commonLoadingBar.DismissLoading();
                    }) {


                }
                // One attempt with a 60-second timeout.
                strReq.retryPolicy = DefaultRetryPolicy(
                    60000,
                    0, // 0 means no retry
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )

                // The request goes onto the shared queue from HttpRquest; a null queue throws here
                // and is caught below.
                val requestQueue = HttpRquest.shared(this)?.requestQueue
                requestQueue!!.add(strReq)
            }
        } catch (e: Exception) {

            Thread {
                commonLoadingBar.DismissLoading()
                mDb?.insertLogBook("logout-Home: " + e.message.toString(), Users.userId)
            }.start()

        }
    }

    ///////////////////////Fragment Section//////////////////////////
    private fun loadBookPage(fragBook: bookingPage) {
        // Replaces whatever is in frameLayout with the given fragment; failures are logged but,
        // unlike the lifecycle methods, do not log out. The other three loaders below work the
        // same way.
        try {
            val fm: FragmentManager = supportFragmentManager

            val ft = fm.beginTransaction()
            ft.replace(R.id.frameLayout, fragBook)
            ft.commit()
        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook("loadBookPage-Home: " + e.message.toString(), Users.userId)
            }.start()
        }
    }

    /**
     * Same replace-and-commit as loadBookPage, for My Reservations.
     */
    private fun loadMyReservationPage(fragMyReservation: MyReservationPage) {
        try {
            val fm: FragmentManager = supportFragmentManager

            val ft = fm.beginTransaction()
            ft.replace(R.id.frameLayout, fragMyReservation)
            ft.commit()
        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook(
                    "loadMyReservationPage-Home: " + e.message.toString(),
                    Users.userId
                )
            }.start()
        }
    }

    /**
     * Same replace-and-commit, for Active Reservations.
     */
    private fun loadActiveReservationPage(fragActiveReservation: ActiveReservationPage) {

        try {
            val fm: FragmentManager = supportFragmentManager

            val ft = fm.beginTransaction()
            ft.replace(R.id.frameLayout, fragActiveReservation)
            ft.commit()

        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook(
                    "loadActiveReservationPage-Home: " + e.message.toString(),
                    Users.userId
                )
            }.start()
        }
    }

    /**
     * Same replace-and-commit, for the settings page.
     */
    private fun loadSettingPage(fragSettings: HotelingAppSetting) {
        try {
            val fm: FragmentManager = supportFragmentManager

            val ft = fm.beginTransaction()
            ft.replace(R.id.frameLayout, fragSettings)
            ft.commit()
        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook(
                    "loadSettingPage-Home: " + e.message.toString(),
                    Users.userId
                )
            }.start()
        }

    }

    ////////Save Fragment/////////////
    override fun onSaveInstanceState(outState: Bundle?) {

        // The key "MyBoolean" holds the page code string from itemselected.
        outState!!.putString("MyBoolean", itemselected)
        super.onSaveInstanceState(outState)

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        try {

            // Runs after onCreate has loaded its first page and replaces it: "1" gives booking,
            // "2" gives my reservations, and any other value, "3" included, gives active
            // reservations.
            itemselected = savedInstanceState!!.getString("MyBoolean");

            if (savedInstanceState!!.getString("MyBoolean") == "1") {

                toolbar.title = "Home"
                loadBookPage(bookingPage())


            } else if (savedInstanceState!!.getString("MyBoolean") == "2") {

                toolbar.title = "My Reservations"
                loadMyReservationPage(MyReservationPage())


            } else {
                toolbar.title = "Active Reservations"
                loadActiveReservationPage(ActiveReservationPage())


            }
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {

            Thread {
                mDb?.insertLogBook(
                    "onRestoreInstanceState-Home: " + e.message.toString(),
                    Users.userId
                )
            }.start()

        }
    }

    /**
     * Only passes the change to super, logging any failure.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        try {
            super.onConfigurationChanged(newConfig)

        } catch (e: Exception) {
            Thread {
                mDb?.insertLogBook(
                    "onConfigurationChanged-Home: " + e.message.toString(),
                    Users.userId
                )
            }.start()
        }
    }

    /**
     * Inner class so it can reach timer and the activity. It runs on the Timer's own thread,
     * cancels the timer so nothing else fires, resets the session fields and opens LoginPage;
     * stored credentials are deleted only for kiosk users, and no sign-out request is sent.
     */
    private inner class LogOutTimerTask : TimerTask() {

        //function to logout
        override fun run() {
            timer!!.cancel()
            val intent = Intent(this@Home, LoginPage::class.java)
            Users.firstLogin = true
            Users.currentLatitude = "0.0"
            Users.currentLongitude = "0.0"
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            if (Users.IsKiosk) {
                DBHelper.getInstance(applicationContext).deleteFromTable("LoginCredentials")
            }
            startActivity(intent)
            finish() //finish activity
        }
    }

    /**
     * Ignores ticks; when the full time passes, onFinish hands the held activity to
     * logout.logoutFun.
     */
    class MyCountDownTimer(
        val context: Activity,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            try {
                thread {


                }


                logout.logoutFun(context)
            } catch (e: Exception) {
                Thread {
                    DBHelper.getInstance(context)
                        .insertLogBook("onResume-Home: " + e.message.toString(), Users.userId)
                }.start()
            }

        }
    }

    /**
     * Same offline and online sign-out flow as Home.logout, but for any Activity and without the
     * loading overlay; the error listener is empty, so a failed sign-out leaves the user on the
     * current screen.
     */
    object logout {
        fun logoutFun(context: Activity) {
            try {
                val commonLoadingBar = Common(context)

                if (commonLoadingBar.checkConnectivity(context) == false) {

                    val intent = Intent(context.applicationContext, LoginPage::class.java)
                    Users.firstLogin = true
                    Users.currentLatitude = "0.0"
                    Users.currentLongitude = "0.0"
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    DBHelper.getInstance(context).deleteFromTable("LoginCredentials")
                    context.startActivity(intent)
                    context.finish()
                } else {

                    val strReq = object : StringRequest(
                        Request.Method.GET,
                        Users.baseurl + ApiUrl().signOutCM,
                        Response.Listener { response ->
                            val intent = Intent(context.applicationContext, LoginPage::class.java)
                            Users.firstLogin = true
                            Users.currentLatitude = "0.0"
                            Users.currentLongitude = "0.0"
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            DBHelper.getInstance(context).deleteFromTable("LoginCredentials")
                            context.startActivity(intent)
                            context.finish()

                        },
                        Response.ErrorListener { error ->
                        }) {


                    }
                    // One attempt with a 60-second timeout, as in Home.logout.
                    strReq.retryPolicy = DefaultRetryPolicy(
                        60000,
                        0, // 0 means no retry
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )

                    val requestQueue = HttpRquest.shared(context)?.requestQueue
                    requestQueue!!.add(strReq)
                }
            } catch (e: Exception) {

                Thread {
                    DBHelper.getInstance(null)
                        ?.insertLogBook("logoutFun-Home: " + e.message.toString(), Users.userId)
                }.start()

            }
        }
    }

}
