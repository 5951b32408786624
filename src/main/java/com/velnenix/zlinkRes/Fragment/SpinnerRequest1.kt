package com.velnenix.zlinkRes.Fragment

import android.view.View
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Only requestUrl is sent to the request; the page, url and view fields are just kept on it.
 */
class SpinnerRequest1(val page:bookingPage,private val url:String,val view: View,method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(method, requestUrl, listener, errorListener) {

}
