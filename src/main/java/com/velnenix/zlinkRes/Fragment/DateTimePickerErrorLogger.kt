/*
 * Runnable that records a date-time picker failure's message in the page database's log book under
 * the current user id.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class DateTimePickerErrorLogger internal constructor(private val page: bookingPage, private val e: Exception) : Runnable {
    override fun run() {
        // Nothing is written if the page database is null.
        if (page.mDb != null) {
            page.mDb!!.insertLogBook("onClickdateTimePickerControls-Bookingpage: " + e.message, Users.getUserId())
        }
    }

}
