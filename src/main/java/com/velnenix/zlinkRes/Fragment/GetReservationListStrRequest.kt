/*
 * Volley string request for the active reservation list that sends the caller's latitude and
 * longitude as form parameters.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

class GetReservationListStrRequest(   val page: ActiveReservationPage,
                                      val latitude: String,
                                      val longitude: String,
                                      val urlRef: Ref.ObjectRef<*>,
                                      method: Int,
                                      url: String,
                                      listener: Response.Listener<String>,
                                      errorListener: Response.ErrorListener?
): StringRequest(method, url, listener, errorListener){

  /**
   * Volley reads this map when it builds the body of a POST or PUT request, form-encoding each
   * entry; the coordinates pass through as the given strings, unchecked.
   */
  @Throws(AuthFailureError::class)
  override fun getParams(): Map<String, String> {

    val params = HashMap<String, String>()
    params["Latitude"] = latitude
    params["Longitude"] = longitude
    return params
  }

}
