/*
 * Logs a drawing-download exception's tagged message under the current user id, if the database
 * exists.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.Users

class DownloadFileLogRunnable(private val page: bookingPage, private val exception:Exception):Runnable {
    override fun run() {

        page.mDb?.insertLogBook("loadDownloadFile-Bookingpage: " + exception.message,Users.userId)

    }
}
