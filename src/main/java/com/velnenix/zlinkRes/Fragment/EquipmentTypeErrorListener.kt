/*
 * Volley error listener for equipment type requests that discards every error.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

internal class EquipmentTypeErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {}
}
