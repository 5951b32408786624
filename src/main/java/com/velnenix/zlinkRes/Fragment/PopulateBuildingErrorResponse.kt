package com.velnenix.zlinkRes.Fragment

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Error callback for the building request; the VolleyError is logged.
 */
class PopulateBuildingErrorResponse : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError) {
        Log.e("populateSpinner", "Unable to retrieve Building list", error)
    }
}
