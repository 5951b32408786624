/*
 * A Volley string request for the building list that passes the method, URL and both callbacks
 * straight to StringRequest and adds no behaviour of its own.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class PopulateBuildingStringRequest(private val page: bookingPage,
                                    private val url:String,
                                    private val view: View,method: Int,requestUrl:String,listener: Response.Listener<String>,errorlistener:Response.ErrorListener)
    : StringRequest(method,requestUrl,listener,errorlistener)
