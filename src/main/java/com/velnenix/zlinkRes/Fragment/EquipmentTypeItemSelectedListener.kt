/*
 * Selection listener for the equipment type spinner. It stores the selected DropDown's id on the
 * page as a string, so id 5 becomes "5". It starts no request, and it does nothing when the
 * selection is cleared.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.AdapterView
import com.velnenix.zlinkRes.Model.DropDown

internal class EquipmentTypeItemSelectedListener(private val responseListener: EquipmentTypeResponseListener) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listItem = parent!!.selectedItem as DropDown
        responseListener.page.equipmentTypevalue = listItem.id.toString()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
