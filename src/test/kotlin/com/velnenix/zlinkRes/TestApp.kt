package com.velnenix.zlinkRes

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Model.Users
import org.robolectric.Shadows.shadowOf

/** What the tests share: a fresh app state, waiting on the main looper, and reading the screen. */
object TestApp {

    /** Clears what a previous test left in the app's static state. */
    fun reset() {
        DBHelper.unsetInstance()
        Users.userId = 0
        Users.userRoleId = 0
        Users.IsKiosk = false
        Users.timeOut = null
        Users.baseurl = null
        Users.firstLogin = false
        Users.currentLatitude = ""
        Users.currentLongitude = ""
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

    /** Every view under root, depth first. */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The first view under root showing exactly this text. */
    fun withText(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text }
}
