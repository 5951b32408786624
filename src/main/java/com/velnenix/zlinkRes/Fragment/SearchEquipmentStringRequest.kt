/*
 * A Volley request for the equipment search that reads its form parameters from
 * page.paramsForList() at send time; Volley sends them only for POST or PUT methods.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import kotlin.jvm.internal.Ref

class SearchEquipmentStringRequest(private val page: bookingPage, private val url:Ref.ObjectRef<String>,method: Int,requestUrl:String,listener: Response.Listener<String>,errorlistener:Response.ErrorListener)
    : StringRequest(method,requestUrl,listener,errorlistener)
    {
        override fun getParams(): Map<String, String>?{
            return page.paramsForList()
        }

}
