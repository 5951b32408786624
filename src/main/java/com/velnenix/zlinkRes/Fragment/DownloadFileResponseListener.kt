package com.velnenix.zlinkRes.Fragment

import android.os.Environment
import android.util.Base64

import com.android.volley.Response

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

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
            // An existing file of the same name is written over with the copy just downloaded,
            // then opened like a new one.
            if (!file.exists()) {
                file.createNewFile()
            }
            try {
                FileOutputStream(file).use { it.write(decodedString) }
            } catch (e: IOException) {
                // A partial file would be opened as the drawing on the next view.
                file.delete()
                throw e
            }
            page.activity!!.runOnUiThread(com.velnenix.zlinkRes.Fragment.DownloadFileOpenRunnable(this, absolutePath))
        }
    }
}
