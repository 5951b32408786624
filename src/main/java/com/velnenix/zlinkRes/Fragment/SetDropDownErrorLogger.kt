/*
 * A Runnable that writes the message of an exception from setDropDown to the page's log book with
 * the current user id. The insert is skipped if mDb is null.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class SetDropDownErrorLogger (private val page: bookingPage, private val e: Exception): Runnable  {

    override fun run() {
        page.mDb
                ?.insertLogBook(
                         "setDropDown-Bookingpage: " + e.message,
                         Users.userId
                 )
    }
}
