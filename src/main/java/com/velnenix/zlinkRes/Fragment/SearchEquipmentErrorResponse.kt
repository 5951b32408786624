package com.velnenix.zlinkRes.Fragment

import android.widget.Toast

import com.android.volley.Response
import com.android.volley.VolleyError

/**
 * Error callback for the equipment search; dismisses the loading bar and tells the user.
 */
class SearchEquipmentErrorResponse(private val page: bookingPage) : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError) {
        page.commonLoadingBar!!.DismissLoading()
        Toast.makeText(page.viewBooking!!.context, "Search list failed.", Toast.LENGTH_SHORT).show()
    }
}
