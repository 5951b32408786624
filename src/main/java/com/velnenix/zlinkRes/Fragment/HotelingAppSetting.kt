/*
 * Shows a kiosk on/off switch and saves each change to the Users holder and the local database.
 * When kiosk is switched on, it also fetches a timeout from the server. onCreateView must run
 * first, because it sets the view, loading bar and database fields that userTimeout and
 * checkConnectivity read. A background thread rewrites the stored setting and then either posts
 * userTimeout to the UI thread or sets a fixed timeout. On the kiosk path, userTimeout dismisses
 * the loading bar whether the request succeeds, fails, or never starts.
 */
package com.velnenix.zlinkRes.Fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.Toast
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Model.ApiUrl
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.R
import com.velnenix.zlinkRes.Utils.Common
import com.velnenix.zlinkRes.Utils.HttpRquest
import kotlin.concurrent.thread

class HotelingAppSetting : Fragment() {

   /**
    * Set only in onCreateView and read by the other methods through !!.
    */
   var  viewSettings: View? = null
    var commonLoadingBar: Common? = null
    var mDb: DBHelper? = null


    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewSettings = inflater!!.inflate(R.layout.fragment_hoteling_app_setting, container, false)
        val toggleIsKiosk = viewSettings!!.findViewById<Switch>(R.id.tgleIsKiosk)

        val context = viewSettings!!.context
        commonLoadingBar = Common(context!!)
        mDb = DBHelper.getInstance(activity!!.applicationContext)

        // The switch starts from the flag held by Users, so null or false shows it unchecked.
        if( Users.getIsKiosk() == true){
            toggleIsKiosk.isChecked = true
        }else{
            toggleIsKiosk.isChecked = false
        }

        toggleIsKiosk!!.setOnClickListener{

            // Users is updated at once on click, before the background database write finishes.
            Users.setIsKiosk(toggleIsKiosk.isChecked)

            commonLoadingBar!!.ShowLoading()

            // Persist the kiosk setting off the UI thread
            thread{

                // The delete runs before the insert of 1 for checked or 0 for unchecked, so the
                // new row is written after the table is cleared.
                mDb?.deleteFromTable("AppSettings")
                mDb?.insertKiosk(if (toggleIsKiosk.isChecked) 1 else 0)

                // Only the checked case reaches the network, and userTimeout dismisses the loading
                // bar itself; the unchecked case sets the fixed timeout string locally.
                if( toggleIsKiosk.isChecked){
                    activity!!.runOnUiThread { userTimeout() }
                }else{
                    commonLoadingBar!!.DismissLoading()
                    Users.setTimeOut("10800")
                }


            }
        }
        return viewSettings
    }

    fun userTimeout() {

        try {

            // When offline, checkConnectivity has already shown the toast, so this only closes the
            // loading bar and sends no request.
            if (!checkConnectivity()) {
                commonLoadingBar!!.DismissLoading()
                return
            }

            val url = ApiUrl()
            val url_str = Users.getBaseurl() + url.getGetKioskTimeout()

            val jsonObjReq = object : StringRequest(
                Request.Method.POST, url_str,
                Response.Listener { response ->

                    if (response != "") {
                        Users.setTimeOut(response)
                    }


                    commonLoadingBar!!.DismissLoading()
                },
                Response.ErrorListener { error ->
                    commonLoadingBar!!.DismissLoading()
                    Toast.makeText(activity!!.applicationContext, "No Internet Connectivity", Toast.LENGTH_LONG).show()

                }) {

            }
            // 60000 ms timeout with 0 retries, so the request is tried once.
            jsonObjReq.retryPolicy = DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            HttpRquest.shared(viewSettings!!.context.applicationContext)?.requestQueue!!.add(jsonObjReq)
        }
        catch (e:Exception){

            Thread {
                // An exception from building or queueing the request is logged with the user id on
                // a separate thread.
                mDb?.insertLogBook("userTimeout: " + e.message, Users.getUserId())
            }
                .start()

        }
    }

    /**
     * Returns false and shows a toast when Common reports no connection.
     */
    fun checkConnectivity(): Boolean {
       if (!commonLoadingBar!!.checkConnectivity(viewSettings!!.context)) {
            Toast.makeText(viewSettings!!.context, "No Internet Connectivity", Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }
}
