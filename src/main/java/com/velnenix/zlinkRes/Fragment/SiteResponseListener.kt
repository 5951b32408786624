/*
 * Handles the site response by turning it into DropDown items through SpinnerData and binding them
 * to the page's siteSpinner. It attaches a SiteItemSelectedListener that refreshes the next
 * spinner for each chosen site. It then calls populateSpinner with "-1" and 2.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import com.android.volley.Response
import com.velnenix.zlinkRes.Adapter.HighlightedSpinner
import com.velnenix.zlinkRes.R

internal class SiteResponseListener(val page:bookingPage,val view: View) : Response.Listener<String> {
    override fun onResponse(response: String) {
        val context = this.view.context
        val dropDowns = page.bookingPageFunction.SpinnerData(response)
        val spinnerArrayAdapter = HighlightedSpinner(context.applicationContext, R.layout.customspinneritem, dropDowns)
        page.siteSpinner!!.adapter = spinnerArrayAdapter
        page.siteSpinner!!.onItemSelectedListener=SiteItemSelectedListener(this)
        // Runs once per site response, after the adapter and listener are set, and passes "-1"
        // rather than a selected site id.
        page.populateSpinner("-1", 2, view)

    }
}
