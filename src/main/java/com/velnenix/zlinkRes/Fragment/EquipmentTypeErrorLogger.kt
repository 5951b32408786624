/*
 * Runnable that writes a populateEquipmentType exception message to the page's log book, skipped
 * when mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

internal class EquipmentTypeErrorLogger(private val page: bookingPage, private val e: Exception) : Runnable {
    override fun run() {
        page.mDb?.insertLogBook("populateEquipmentType-Bookingpage: " + e.message, Users.userId)
    }
}
