/*
 * Volley string request that sends the given value as the SiteId form parameter along with the
 * request.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class SpinnerParamsRequest(val page:bookingPage,val value:String,private val url:String,val view:View,method: Int, requestUrl: String, listener: Response.Listener<String>, errorListener: Response.ErrorListener) :
    StringRequest(method, requestUrl, listener, errorListener)
{
    /**
     * Volley reads getParams only for POST or PUT bodies, so with GET the SiteId value is not
     * sent.
     */
    override fun getParams(): MutableMap<String, String> {
        val param = HashMap<String, String>()
        param.put("SiteId", value)
        return param
    }
}
