/*
 * Volley string request whose form parameters come from the fragment's modifyParams, built from an
 * equipment model with no request list.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import kotlin.jvm.internal.Ref

class EquipmentStringRequest internal constructor(private val fragment: ActiveReservationPage, private val equipmentListmodel: EquipmentsearchlistModel?, private val urlRef: Ref.ObjectRef<*>, method: Int, url: String?, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(method, url, listener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getParams(): Map<String, String> {
        // Volley asks for these when building a POST or PUT body; a null equipment model throws
        // here at that point.
        return fragment.modifyParams(null, equipmentListmodel!!)
    }
}
