/*
 * Handles the equipment type response by turning it into DropDown items through the page's
 * SpinnerData. It binds them to the equipmentTypeFilterDrpDwn spinner found in the given view. It
 * then attaches a listener that records the chosen type on the page.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.Spinner
import com.android.volley.Response
import com.velnenix.zlinkRes.Adapter.HighlightedSpinner
import com.velnenix.zlinkRes.R

internal class EquipmentTypeResponseListener(val page:bookingPage,val view:View) : Response.Listener<String> {
    override fun onResponse(response: String) {
        // The context comes from page.viewBooking rather than this.view, so viewBooking must be
        // non-null when the response arrives.
        val context = page.viewBooking!!.context.applicationContext
        val dropDowns = page.bookingPageFunction.SpinnerData(response)
        val spinnerArrayAdapter = HighlightedSpinner(context, R.layout.customspinneritem, dropDowns)
        (this.view.findViewById(R.id.equipmentTypeFilterDrpDwn) as Spinner).adapter = spinnerArrayAdapter
        (this.view.findViewById(R.id.equipmentTypeFilterDrpDwn) as Spinner).onItemSelectedListener = EquipmentTypeItemSelectedListener(this)
    }
}
