/*
 * Runnable that loads the file for the selected entry's drawing id.
 */
package com.velnenix.zlinkRes.Fragment

internal class DownloadFileRunnable(private val page: bookingPage) : Runnable {
    override fun run() {
        page.loadDownloadFile(page.selectedList!!.drawingId!!)
    }

}
