/*
 * Writes the tagged exception message and current user id to mDb's log book; skipped if mDb is
 * null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class ShowMessageErrorLogRunnable (private val page: bookingPage,private val e: Exception) : Runnable{
    override fun run() {
        page.mDb?.insertLogBook("showMessage-Bookingpage: " + e.message, Users.getUserId())
    }

}
