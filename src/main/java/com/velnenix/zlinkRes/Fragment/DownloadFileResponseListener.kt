package com.velnenix.zlinkRes.Fragment

import android.os.Environment
import android.util.Base64

import com.android.volley.Response

import java.io.File
import java.io.FileOutputStream

/**
 * The file body arrives as a Base64 string; the literal text "null" means no file for that
 * drawing.
 */
class DownloadFileResponseListener(val page: bookingPage, val fileName: String) : Response.Listener<String> {
    override fun onResponse(response: String) {

        if (response == "null") {
            // UI work is posted to the main thread; activity must still be attached or this
            // throws.
            page.activity!!.runOnUiThread(com.velnenix.zlinkRes.Fragment.DownloadFileNotFoundRunnable(this))
        } else {
            val decodedString = Base64.decode(response, Base64.DEFAULT)
            val file: File
            // Deprecated external storage path; writing here needs storage permission on older
            // Android versions.
            val absolutePath = Environment.getExternalStorageDirectory().absolutePath
            file = File("$absolutePath/Drawings/$fileName")
            val directory = File("$absolutePath/Drawings/")
            if (!directory.exists()) {
                // mkdirs creates any missing parent folders as well.
                directory.mkdirs()
            }
            // An existing file is neither rewritten nor opened, so a repeat download of the same
            // name shows nothing.
            if (!file.exists()) {
                file.createNewFile()
                val fileOutputStream = FileOutputStream(file)
                fileOutputStream.write(decodedString)
                // The stream is closed only on success; a write exception skips close.
                fileOutputStream.close()
                page.activity!!.runOnUiThread(com.velnenix.zlinkRes.Fragment.DownloadFileOpenRunnable(this, absolutePath))
            }
        }
    }
}
