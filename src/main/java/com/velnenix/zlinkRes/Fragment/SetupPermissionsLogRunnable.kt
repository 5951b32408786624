/*
 * Logs the exception message to the page's log book with the page-creation tag and the current
 * user id, and does nothing when mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class SetupPermissionsLogRunnable(private val page: bookingPage,
                                  private val e: Exception
):Runnable{
    override fun run() {
        page.mDb?.insertLogBook("onCreateBookingpage-Bookingpage: " + e.message, Users.getUserId())
    }
}
