/*
 * Runnable that writes an exception's message, tagged as a configuration-change failure, to the
 * page database's log book with the current user id.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class ConfigurationChangedErrorLogger internal constructor(private val page: bookingPage, private val e: Exception) : Runnable {

    override fun run() {
        // Logging is skipped when the page has no database.
        if (page.mDb != null) {
            page.mDb!!.insertLogBook("onConfigurationChanged-Bookingpage: " + e.message, Users.getUserId())
        }
    }
}
