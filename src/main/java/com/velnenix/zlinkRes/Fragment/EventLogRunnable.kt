/*
 * Records the exception message in the page's log book with the event dialog tag and the current
 * user id, and does nothing when mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class EventLogRunnable(private val page: bookingPage,
                       private val e: Exception
):Runnable{
    override fun run() {
        page.mDb?.insertLogBook(
            "showEvent-Bookingpage: " + e.message,
            Users.getUserId()
        )
    }
}
