/*
 * Logs the exception message with the recurrence dialog tag and the current user id, and does
 * nothing when mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class RecurdialogLogRunnable (private val page: bookingPage,
                             private val e: Exception
):Runnable{
    override fun run() {
        page.mDb?.insertLogBook("setRecurdialog-Bookingpage: " + e.message, Users.getUserId())
    }
}
