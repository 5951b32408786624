/*
 * Writes the caught exception's message to the page's log book, tagged with the check-in distance
 * dialog source and the current user id.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class CheckinDistanceLogRunnable(private val page: bookingPage,
                                 private val e: Exception
):Runnable{
    override fun run() {
        // When mDb is null the call is skipped and nothing is logged.
        page.mDb?.insertLogBook(
            "showCheckinDistancedialog-Bookingpage: " + e.message,
            Users.getUserId()
        )
    }
}
