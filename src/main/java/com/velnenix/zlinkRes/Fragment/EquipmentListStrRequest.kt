/*
 * A Volley string request tied to a page that adds no parameters or headers of its own. The
 * method, URL and listeners passed in decide how it behaves.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class EquipmentListStrRequest(
    private val page: MyReservationPage,
    private val url: String,
    requestMethod: Int,
    requestUrl: String,
    requestListener: Response.Listener<String>,
    requestErrorListener: Response.ErrorListener
) :
    StringRequest(requestMethod, requestUrl, requestListener, requestErrorListener)
