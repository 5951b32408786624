/*
 * Turns the raw building-list response into a HighlightedSpinner adapter via
 * page.bookingPageFunction.SpinnerData and installs it on page.buildingSpinner. It then attaches a
 * BuildingItemSelectedListener built from this listener, giving selection handling access to the
 * page and view.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View

import com.android.volley.Response
import com.velnenix.zlinkRes.Adapter.HighlightedSpinner
import com.velnenix.zlinkRes.R

class BuildingResponseListener(internal val page:bookingPage, internal val view:View):Response.Listener<String>{
    override fun onResponse(result: String) {
        val adapter = HighlightedSpinner(
            view.context.applicationContext,
            R.layout.customspinneritem,
            page.bookingPageFunction.SpinnerData(result)
        )
        page.buildingSpinner!!.adapter = adapter
        page.buildingSpinner!!.onItemSelectedListener = BuildingItemSelectedListener(this)
    }

}
