/*
 * A Runnable that logs an exception from setDateTimeForControls to the page's database with the
 * current user id. Nothing is written if mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class SetDateTimeErrorLogger(private val page: bookingPage, private val e: Exception) : Runnable {

    override fun run() {
        page.mDb
        ?.insertLogBook(
                "setDateTimeForControls-Bookingpage: " + e.message,
                 Users.userId
                )

    }
}
