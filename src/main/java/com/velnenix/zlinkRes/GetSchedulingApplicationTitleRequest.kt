package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

public class GetSchedulingApplicationTitleRequest(
    internal val loginPage: LoginPage,
    private val url: String, method: Int, url1: String,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, url1, responseListener, errorListener)
