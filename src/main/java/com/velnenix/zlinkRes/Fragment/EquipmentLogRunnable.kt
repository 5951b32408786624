/*
 * Records the exception message in the page's log book with the equipment dialog tag and the
 * current user id, and does nothing when mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class EquipmentLogRunnable(private val page: bookingPage,
                           private val e: Exception
):Runnable{
    override fun run() {
        page.mDb?.insertLogBook(
            "showEquipment-Bookingpage: " + e.message,
            Users.getUserId()
        )
    }
}
