/*
 * Sends the user's current latitude and longitude, taken from Users, as the only form parameters
 * of the distance check.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users

import java.util.HashMap

import kotlin.jvm.internal.Ref

class CheckWithinDistanceRequest(private val page: bookingPage, private val url: Ref.ObjectRef<*>, requestMethod:Int,requestUrl:String,
                                 responseListener:Response.Listener<String>,errorListener:Response.ErrorListener)
    : StringRequest(requestMethod,requestUrl,responseListener,errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        // The position is read when getParams runs, not when the request is constructed.
        params["Latitude"] = Users.currentLatitude
        params["Longitude"] = Users.currentLongitude
        return params
    }
}
