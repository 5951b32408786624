/*
 * Selection listener for the booked-for spinner: on each selection it casts the selected item to
 * DropDown, which throws if parent is null or the item is another type, and it does nothing when
 * the selection is cleared.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.AdapterView
import com.velnenix.zlinkRes.Model.DropDown

internal class BookedForItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listItem = parent!!.selectedItem as DropDown
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
