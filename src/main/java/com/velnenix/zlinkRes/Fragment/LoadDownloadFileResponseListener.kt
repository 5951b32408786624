/*
 * Takes the drawing file name returned by the download-file request and resolves it under Drawings
 * on external storage. If the file is there, it is opened on the UI thread; otherwise the page
 * downloads it.
 */
package com.velnenix.zlinkRes.Fragment

import android.os.Environment

import com.android.volley.Response

import java.io.File

class LoadDownloadFileResponseListener internal constructor(internal var page: bookingPage, internal var drawingId: Int) : Response.Listener<String> {
    override fun onResponse(response: String) {

        val root = Environment.getExternalStorageDirectory().absolutePath
        // Quotes are stripped from the response, so "a.pdf" in quotes becomes a.pdf.
        val myDir = "$root/Drawings/" + response.replace("\"", "")
        val file = java.io.File(myDir)
        val baseDir = File("$root/Drawings")
        // Names that resolve outside Drawings, such as ../x, stop here after the loading bar is
        // hidden.
        if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
            page.commonLoadingBar!!.DismissLoading()
            return
        }
        if (file.exists()) {

            page.activity.runOnUiThread(LoadDownloadFileOpenDrawingRunnable(this, myDir))

        } else {

            page.DownloadFile(drawingId, response.replace("\"", ""))
        }

    }


}
