/*
 * Selection listener for the site spinner that stores the selected site id on the page and then
 * calls populateSpinner with that id, 2 and the listener's view.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.AdapterView
import com.velnenix.zlinkRes.Model.DropDown

internal class SiteItemSelectedListener(val responseListener: SiteResponseListener) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listItem = parent!!.selectedItem as DropDown
        // The id is stored before populateSpinner so the page's sitevalue already matches the id
        // passed in.
        responseListener.page.sitevalue=listItem.id.toString()
        responseListener.page.populateSpinner(listItem.id.toString(), 2, this.responseListener.view)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
