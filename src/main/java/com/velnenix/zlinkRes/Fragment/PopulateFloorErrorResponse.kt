package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Error callback for the floor request; the VolleyError is discarded.
 */
class PopulateFloorErrorResponse : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError) {

    }
}
