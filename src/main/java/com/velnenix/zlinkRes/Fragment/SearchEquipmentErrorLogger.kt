/*
 * A Runnable that writes the exception message, tagged with the equipment-search source, to
 * page.mDb's log book for Users.userId, and does nothing when mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class SearchEquipmentErrorLogger(private val page:bookingPage,private val exception: Exception):Runnable{
    override fun run() {
        if (page.mDb != null) {
            page.mDb!!.insertLogBook("searchEquipment-Bookingpage: " + exception.message, Users.userId)
        }
    }
}
