/*
 * Handles the booked-for request's response by turning the response string into DropDown items
 * through the page's SpinnerData, binding them to the page's bookedForSpinner with a
 * HighlightedSpinner adapter, and attaching a BookedForItemSelectedListener. Then, for a user
 * whose role id is 7, it selects that user's own entry.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import com.android.volley.Response
import com.velnenix.zlinkRes.Adapter.HighlightedSpinner
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.R

internal class BookedForResponseListener(val page:bookingPage,val view:View) : Response.Listener<String> {
    override fun onResponse(response: String) {

        val dropDowns = page.bookingPageFunction.SpinnerData(response)
        val context = this.view.context
        val spinnerArrayAdapter = HighlightedSpinner(context.applicationContext, R.layout.customspinneritem, dropDowns)
        page.bookedForSpinner!!.adapter = spinnerArrayAdapter
        page.bookedForSpinner!!.onItemSelectedListener=BookedForItemSelectedListener()
        var i=0;
        // Preselect the current user when the role id is 7
        for(dropdown in dropDowns)
        {
            // i is the index of dropdown, so if the ids are [3, 12, 40] and the user id is 12,
            // setSelection(2) is not called but setSelection(1) is; if several ids match, the last
            // one stays selected.
            if(Users.userRoleId==7&&Users.userId==dropdown.id) {

                page.bookedForSpinner!!.setSelection(i)
            }
            i++

        }
    }
}
