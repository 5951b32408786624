/*
 * Shows a non-cancelable progress dialog with a fixed message, built from the progresslayout view
 * and a custom style, and closes it again. A separate helper reports whether the device has an
 * active network. Every show method builds a fresh dialog into loadScreen, and each dismiss method
 * closes whatever that field holds. So any show can be paired with any dismiss, but dismissing
 * before any show throws.
 */
package com.velnenix.zlinkRes.Utils

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import android.widget.TextView
import com.velnenix.zlinkRes.R

/**
 * One loadScreen slot is shared by every Show*Loading method, so each show closes and replaces the
 * dialog that any Dismiss call will close.
 */
class Common(pContext : Context) {

    val context : Context
    var loadScreen : AlertDialog? = null
    var gpsTimeOutinSec : Int = 30
    init {
        this.context = pContext
    }

    fun ShowLoading() {

        val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
        // Inflated with a null parent because the view has none yet; setView then makes it the
        // dialog's content.
        val view = LayoutInflater.from(context).inflate(R.layout.progresslayout, null)
        val message = view.findViewById<TextView>(R.id.message)
        message.text = "Loading..."
        builder.setView(view)
        // Back presses and outside touches cannot close it, so only a dismiss call ends it.
        builder.setCancelable(false)
        // A dialog still showing is closed first, since the slot only holds the latest one.
        loadScreen?.dismiss()
        loadScreen = builder.create()
        loadScreen?.show()


    }

    fun DismissLoading() {

        // A null field throws NullPointerException here. After a dismiss the field still holds the
        // closed dialog, so a repeat call reaches that same dialog.
        loadScreen!!.dismiss()

    }

    fun GPSShowLoading() {

        val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
        val view = LayoutInflater.from(context).inflate(R.layout.progresslayout, null)
        val message = view.findViewById<TextView>(R.id.message)
        message.text = "Getting GPS Coordinates..."
        builder.setView(view)
        builder.setCancelable(false)
        loadScreen?.dismiss()
        loadScreen = builder.create()
        loadScreen!!.show()


    }

    fun SigningOutShowLoading() {

        val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
        val view = LayoutInflater.from(context).inflate(R.layout.progresslayout, null)
        val message = view.findViewById<TextView>(R.id.message)
        message.text = "Signing Out..."
        builder.setView(view)
        builder.setCancelable(false)
        loadScreen?.dismiss()
        loadScreen = builder.create()
        loadScreen!!.show()


    }


    fun GPSDismissLoading() {

        loadScreen!!.dismiss()

    }

    fun SigningShowLoading() {

        val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
        val view = LayoutInflater.from(context).inflate(R.layout.progresslayout, null)
        val message = view.findViewById<TextView>(R.id.message)
        message.text = "Signing In..."
        builder.setView(view)
        builder.setCancelable(false)
        loadScreen?.dismiss()
        loadScreen = builder.create()
        loadScreen!!.show()


    }

    fun SigningDismissLoading() {

        loadScreen!!.dismiss()

    }

    /**
     * Returns true only when an active network is connected or connecting. With no active network
     * the safe call yields null, and comparing with true turns that into false.
     */
    fun checkConnectivity(localcontext: Context): Boolean {
        var isConnected: Boolean? = false
        val connectivity = localcontext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivity.activeNetworkInfo
        isConnected = activeNetwork?.isConnectedOrConnecting
        return isConnected == true
    }
}
