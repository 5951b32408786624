/*
 * Runnable that logs an onStop exception message under the current user id.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

internal class StopErrorLogger(private val page: bookingPage, private val e: Exception) : Runnable {
    override fun run() {
        page.mDb?.insertLogBook("onStop-Bookingpage: " + e.message, Users.userId)
    }
}
