package com.velnenix.zlinkRes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reservation.ReservationServer

/**
 * Starts the reservation server stand-in, points the app at it (the API URL stored as after a
 * login), starts the app as the phone would, on LoginPage, and prints the screen: each view with its
 * id and text. Not one of the tests: run it with `mvn -q test -Dtest=AppRunner`.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun run() {
        TestApp.reset()
        val server = ReservationServer.start()
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).insertApiUrl(server.baseUrl())
        val page = TestApp.startApp()
        TestApp.waitFor { page.findViewById<TextView>(R.id.apptitleTxt).text.toString() != "" }
        println("=== ${page.javaClass.simpleName} (${page.title})")
        print(page.window.decorView.findViewById<View>(android.R.id.content), "")
        server.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) "#" + view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.let { " \"${it.text}\"" + if (it.hint != null) " (${it.hint})" else "" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            JUnitCore.runClasses(AppRunner::class.java)
        }
    }
}
