/*
 * Runnable that writes an onRequestPermissionsResult exception message to the log book under the
 * current user id.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

internal class PermissionsResultErrorLogger(private val page: bookingPage, private val e: Exception) : Runnable {
    override fun run() {
        page.mDb?.insertLogBook("onRequestPermissionsResult-Bookingpage: " + e.message, Users.userId)
    }
}
