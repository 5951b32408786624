/*
 * Records a distance-check exception's tagged message under the current user id, if the page
 * database exists.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class CheckWithinDistanceLogRunnable(private val page: bookingPage, private val exception: Exception) : Runnable {

    override fun run() {

        page.mDb?.insertLogBook("CheckWithinDistanceFromHomePage-Bookingpage: " + exception.message,Users.userId)

    }
}
