/*
 * Selection listener for the building spinner that records the chosen building id on the page and
 * starts an equipment search.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.AdapterView
import com.velnenix.zlinkRes.Model.DropDown

internal class BuildingItemSelectedListener(private val responseListener: BuildingResponseListener) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listItem = parent!!.selectedItem as DropDown
        // The id is stored first so the page field holds the new building before searchEquipment
        // runs with the response listener's view.
        responseListener.page.buildingvalue=(listItem.id.toString())
        responseListener.page.searchEquipment(responseListener.view)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
