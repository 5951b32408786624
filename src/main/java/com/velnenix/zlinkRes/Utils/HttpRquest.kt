/*
 * Builds a Volley request queue whose HTTPS connections trust only the certificate bundled as the
 * raw resource certzlink, and shares one instance through a companion accessor. The constructor
 * loads that X.509 certificate into an in-memory key store. It wraps the store in a TLS SSLContext
 * and hands the socket factory to HurlStack.
 */
package com.velnenix.zlinkRes.Utils

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.velnenix.zlinkRes.R
import java.io.BufferedInputStream
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

class HttpRquest(context: Context){

    var requestQueue : RequestQueue? = null

    init {

        // The application context keeps the queue from holding a reference to the caller's screen.
        requestQueue = Volley.newRequestQueue(context.applicationContext,
            HurlStack(null, getSSLsocketFactory(context)))
    }

    private fun getSSLsocketFactory(context: Context): SSLSocketFactory {
        val cf = CertificateFactory.getInstance("X.509")
        val caInput = BufferedInputStream(context.resources.openRawResource(R.raw.certzlink))
        val ca: Certificate = cf.generateCertificate(caInput)
        caInput.close()

        // Create a KeyStore containing our trusted CAs
        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType).apply {
            // Loading with null creates an empty store, which must happen before an entry can be
            // added.
            load(null, null)
            setCertificateEntry("ca", ca)
        }

        // Create a TrustManager that trusts the CAs in our KeyStore
        val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val tmf = TrustManagerFactory.getInstance(tmfAlgorithm).apply {
            init(keyStore)
        }
        // Create an SSLContext that uses our TrustManager
        val context = SSLContext.getInstance("TLS").apply {
            // Null key managers mean no client certificate is sent, and a null random source means
            // the default is used.
            init(null, tmf.trustManagers, null)
        }
        return context.socketFactory
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue?.add(req)
    }
    companion object {

        @Volatile private var INSTANCE: HttpRquest? = null

        /**
         * The first call builds the instance with its context, and later calls ignore their
         * argument.
         */
        fun shared(context: Context): HttpRquest? {
            if (INSTANCE == null) {
                INSTANCE = HttpRquest(context)
            }
            return INSTANCE
        }
    }
}
