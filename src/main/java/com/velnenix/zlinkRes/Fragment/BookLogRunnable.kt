/*
 * Logs a booking exception's tagged message under the current user id, only if the page database
 * exists.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class BookLogRunnable(private val page: bookingPage, private val exception:Exception):Runnable {
    override fun run() {

        page.mDb?.insertLogBook("book-Bookingpage: " + exception.message,Users.userId)

    }
}
