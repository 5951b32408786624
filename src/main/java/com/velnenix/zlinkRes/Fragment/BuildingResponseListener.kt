package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.AdapterView

import com.android.volley.Response
import com.velnenix.zlinkRes.Adapter.HighlightedSpinner
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.R

/**
 * Volley listener that fills the building spinner from the response body, parsed by SpinnerData
 * into DropDown items.
 */
class BuildingResponseListener(internal val page:bookingPage, internal val view:View):Response.Listener<String>{
    override fun onResponse(result: String) {
        val adapter = HighlightedSpinner(
            view.context.applicationContext,
            R.layout.customspinneritem,
            page.bookingPageFunction.SpinnerData(result)
        )
        // Assumes buildingSpinner is already bound; a null spinner throws here.
        page.buildingSpinner!!.adapter = adapter
        page.buildingSpinner!!.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent:AdapterView<*>?,view: View?,position: Int,id: Long) {
                // The cast assumes every adapter item is a DropDown, as SpinnerData supplies.
                val selected = parent!!.selectedItem as DropDown
                page.floorvalue = selected.id.toString()
                // Uses the outer view captured by this listener, not the row view passed to
                // onItemSelected.
                page.showList(this@BuildingResponseListener.view)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

}
