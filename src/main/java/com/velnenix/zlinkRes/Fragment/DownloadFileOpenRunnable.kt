/*
 * Opens the downloaded drawing in the Drawing activity, passing its full path, the workspace
 * selection and the data from insertParcebaleData.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.Intent
import com.velnenix.zlinkRes.Drawing

class DownloadFileOpenRunnable(private val listener: DownloadFileResponseListener, private val absolutePath: String):Runnable {
    override fun run() {
        val intent = Intent(listener.page.viewBooking!!.context, Drawing::class.java)
        // This path must match where DownloadFileResponseListener wrote the file.
        intent.putExtra("FileName", ("$absolutePath/Drawings/" + listener.fileName))
        intent.putExtra("IsWorkSpace",listener.page.wrkSpaceRbt!!.isChecked)
        intent.putExtra("drawinginput",listener.page.insertParcebaleData())
        listener.page.startActivity(intent)
    }
}
