package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * Volley string request with no overridden parameters or headers; requestUrl, method and the
 * listeners passed in define the call.
 */
public class GetSchedulingApplicationTitleRequest(
    internal val loginPage: LoginPage,
    private val url: String, method: Int, requestUrl: String,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, responseListener, errorListener)
