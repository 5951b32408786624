/*
 * Volley string request whose form parameters come from the fragment's modifyParams, built from a
 * request list with no equipment model.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.RequestList
import kotlin.jvm.internal.Ref

class ReservationStringRequest internal constructor(private val fragment: ActiveReservationPage, private val requestList: RequestList, private val urlRef: Ref.ObjectRef<*>, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        // Mirrors the equipment request, passing the list first and null second.
        return fragment.modifyParams(requestList, null)
    }
}
