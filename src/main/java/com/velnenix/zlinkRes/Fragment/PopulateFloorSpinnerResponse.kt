/*
 * Turns the floor-list response into the floor spinner's items and links each selection to a
 * refresh of the page. The string is parsed by page.bookingPageFunction.SpinnerData into a
 * HighlightedSpinner adapter set on page.floorSpinner, which must already be non-null. Choosing an
 * item stores its DropDown id in page.floorvalue and reloads the page through page.showList.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.AdapterView

import com.android.volley.Response
import com.velnenix.zlinkRes.Adapter.HighlightedSpinner
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.R

class PopulateFloorSpinnerResponse(private val page:bookingPage,private val view: View):Response.Listener<String>{
    override fun onResponse(result: String) {
        val adapter = HighlightedSpinner(
            view.context.applicationContext,
            R.layout.customspinneritem,
            page.bookingPageFunction.SpinnerData(result)
        )
        page.floorSpinner!!.adapter = adapter
        page.floorSpinner!!.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent:AdapterView<*>?,view: View?,position: Int,id: Long) {
                val selected = parent!!.selectedItem as DropDown
                page.floorvalue = selected.id.toString()
                // The qualified this passes the view given to the constructor, not the item view
                // parameter that shadows it.
                page.showList(this@PopulateFloorSpinnerResponse.view)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

}
