/*
 * Run on the UI thread when the download reply is "null": hides loading, shows "-136".
 */
package com.velnenix.zlinkRes.Fragment

class DownloadFileNotFoundRunnable(private val listener: DownloadFileResponseListener):Runnable {
    override fun run() {
        listener.page.commonLoadingBar!!.DismissLoading()
        listener.page.showMessage("-136")
    }
}
