/*
 * Volley request whose form body is built by MyReservationPage.modifyParams with the equipment
 * model and a null reservation. UpdateReservationRequest does the mirror image, passing the
 * reservation and null.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel

class UpdateEquipmentRequest internal constructor(
    private val page: MyReservationPage,
    private val equipmentListModel: EquipmentsearchlistModel?,
    private val urlHolder: String,
    method: Int,
    url: String?,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?,
) : StringRequest(method, url, listener, errorListener) {
    override fun getParams(): MutableMap<String, String> {
        // equipmentListModel must be non-null when Volley builds the body.
        return page.modifyParams(null, equipmentListModel!!)
    }
}
