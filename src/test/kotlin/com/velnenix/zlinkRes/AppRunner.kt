package com.velnenix.zlinkRes

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as the phone would, on LoginPage, and prints the screen: each view with its id and
 * text. Not one of the tests: run it with `mvn -q test -Dtest=AppRunner`.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun run() {
        TestApp.reset()
        val page = Robolectric.buildActivity(LoginPage::class.java).setup().get()
        TestApp.waitFor { page.commonLoadingBar.loadScreen?.isShowing == false }
        println("=== ${page.javaClass.simpleName} (${page.title})")
        print(page.window.decorView.findViewById<View>(android.R.id.content), "")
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
