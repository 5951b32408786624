/*
 * Runnable that logs an onCreate exception message with the current user id, skipped when mDb is
 * null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

internal class CreateViewErrorLogger(private val page: bookingPage, private val e: Exception) : Runnable {
    override fun run() {
        page.mDb?.insertLogBook("onCreateBookingpage-Bookingpage: " + e.message, Users.userId)
    }
}
