/*
 * A Runnable that logs an exception from setRadioButton to the page's database with the current
 * user id. Nothing is written if mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class SetRadioButtonErrorLogger(private val page: bookingPage, private val e: Exception) :
        Runnable {

    override fun run() {
        page.mDb
        ?.insertLogBook(
                 "setRadioButton-Bookingpage: " + e.message,
                 Users.userId
                )

    }
}
