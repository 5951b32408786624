/*
 * Opens the Drawing activity for a downloaded file. It passes the file's full path, whether
 * workspace is checked, and the page's parcelable data as extras.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.Intent
import com.velnenix.zlinkRes.Drawing

internal class LoadDownloadFileOpenDrawingRunnable(private val listener: LoadDownloadFileResponseListener, private val fullpath:String): Runnable {
    override fun run() {
        // The intent's context comes from viewBooking, so that view must exist when this runs.
        val intent = Intent(listener.page.viewBooking!!.context, Drawing::class.java)
        intent.putExtra("FileName", fullpath)
        intent.putExtra(
            "IsWorkSpace",
            listener.page.wrkSpaceRbt!!.isChecked
        )
        intent.putExtra("drawinginput", listener.page.insertParcebaleData())
        listener.page.startActivity(intent)
    }

}
