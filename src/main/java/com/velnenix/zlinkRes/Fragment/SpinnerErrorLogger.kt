/*
 * Runnable that logs a populateSpinner exception message under the current user id, skipped when
 * mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

internal class SpinnerErrorLogger(private val page: bookingPage, private val e: Exception) : Runnable {
    override fun run() {
        page.mDb?.insertLogBook("populateSpinner-Bookingpage: " + e.message, Users.userId)
    }
}
