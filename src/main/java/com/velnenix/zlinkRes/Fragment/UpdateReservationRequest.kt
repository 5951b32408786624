/*
 * Volley request whose body comes from MyReservationPage.modifyParams called with the reservation
 * and no equipment model. Unlike UpdateEquipmentRequest, it passes the possibly null requestList
 * on without a non-null check.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.RequestList

class UpdateReservationRequest internal constructor(
    private val page: MyReservationPage,
    private val requestList: RequestList?,
    private val urlHolder: String,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?,
) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        return page.modifyParams(requestList, null)
    }
}
