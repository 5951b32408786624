/*
 * Plain Volley string request for the equipment list with no parameters of its own; the caller's
 * method, URL and listeners decide everything, and the URL and error listener are declared
 * nullable.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import kotlin.jvm.internal.Ref

class GetEquipmentListStrRequest(   val  page: ActiveReservationPage,
                                    val urlRef: Ref.ObjectRef<*>,
                                    method: Int,
                                    url: String?,
                                    listener: Response.Listener<String>,
                                    errorListener: Response.ErrorListener?
                              ): StringRequest(method, url, listener, errorListener)
