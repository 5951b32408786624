/*
 * Logs a time-validation exception's message to the page's log book under the current user's id.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

internal class IsCurrentTimeValidationLogRunnable(private val page: bookingPage,private val e: Exception) : Runnable {
    override fun run() {
        page.mDb?.insertLogBook("isCurrentTimeValidation-Bookingpage: " + e.message, Users.getUserId())
    }

}
