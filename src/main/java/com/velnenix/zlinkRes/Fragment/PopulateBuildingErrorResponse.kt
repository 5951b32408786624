package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Error callback for the building request; the VolleyError is discarded.
 */
class PopulateBuildingErrorResponse : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError) {

    }
}
