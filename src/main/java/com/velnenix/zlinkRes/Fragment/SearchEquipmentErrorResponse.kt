package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Error callback for the equipment search; the VolleyError is discarded.
 */
class SearchEquipmentErrorResponse : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError) {

    }
}
