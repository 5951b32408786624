/*
 * Handles the equipment search reply. It turns an empty result into an empty list, shows or hides
 * the filter button, parses the JSON into page.equipmentSearchList and puts a new
 * EquipmentLSearchList adapter on the page's list view. The adapter gets a click listener that
 * records the chosen equipment and checks the from and to date-time fields before going on. The
 * loading bar is dismissed only after the parse and adapter setup complete.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.Toast

import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Adapter.EquipmentLSearchList
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel

class SearchEquipmentResponseListener(val page:bookingPage): Response.Listener<String>{
    override fun onResponse(response: String) {
        var expectedResponse = response
        val gson = Gson()
        // A literal "null" body is treated as an empty JSON array, so Gson returns an empty list
        // rather than null, which the later !! on equipmentSearchList would reject.
        if(response == "null")
            expectedResponse = "[]"
        if(expectedResponse == "[]") {
            // The no-results toast appears only once a building has been chosen, meaning
            // buildingvalue is neither null nor "-1"; the filter button is hidden either way.
            if (page.buildingvalue != "-1" && page.buildingvalue != null)
                Toast.makeText(
                    page.viewBooking!!.context,
                    "No Equipment exists.",
                    Toast.LENGTH_LONG
                ).show()
            page.filterButton!!.visibility = View.GONE
        }else{
            page.filterButton!!.visibility = View.VISIBLE
        }
        page.equipmentSearchList = gson.fromJson(expectedResponse,object:TypeToken<ArrayList<EquipmentsearchlistModel>>(){}.type)
        val btnListener = object :EquipmentLSearchList.bookEquipmentBtnClickListener{
            override fun onBtnClick(position: Int, list: EquipmentsearchlistModel) {
                page.selectedequipmentList = list
                val dateCompare:Byte = CustomTimePicker.checkDateTimeValidation(page.fromDateTxt!!.text.toString()+" "+page.fromTimeTxt!!.text.toString(),page.toDataTxt!!.text.toString() +" "+page.toTimeTxt!!.text.toString())
                // When checkDateTimeValidation returns -110, the page's current-time check runs;
                // any other code is shown to the user as text through showMessage.
                if(dateCompare == (-110).toByte()){
                    page.isCurrentTimeValidation()
                }
                else{
                    page.showMessage(dateCompare.toString())
                }
            }

        }
        page.equipmentlistadapter = EquipmentLSearchList(
            page.activity!!.applicationContext,
            page.equipmentSearchList!!,
            btnListener
        )
        page.listWorkSpace_TeamRoomView!!.adapter = page.equipmentlistadapter
        page.commonLoadingBar!!.DismissLoading()
    }

}
