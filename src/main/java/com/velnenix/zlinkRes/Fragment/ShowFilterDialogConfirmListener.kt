/*
 * Applies the filter dialog's input to the booking page's current search results. In equipment
 * mode it filters page.equipmentSearchList by equipment type and the entered quantity. Otherwise
 * it copies the three autocomplete fields into the shared refs, validates them and filters
 * page.workTeamSearchList. Either path installs a new adapter on listWorkSpace_TeamRoomView, and
 * invalid input goes to page.showMessage with a code instead.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.velnenix.zlinkRes.Adapter.EquipmentLSearchList
import com.velnenix.zlinkRes.Adapter.RoomListAdapter
import com.velnenix.zlinkRes.CustomControls.AutoCompleteComponent
import com.velnenix.zlinkRes.R
import kotlin.jvm.internal.Ref

 /**
  * The Ref holders are shared with the code that built the dialog, so the field values written
  * into them here can be read there after the click.
  */
 class ShowFilterDialogConfirmListener (private val page: bookingPage, private val messageView: Ref.ObjectRef<View>, private val rmt: Ref.ObjectRef<String>, private val rmControl: Ref.ObjectRef<AutoCompleteComponent>, private val spcfn: Ref.ObjectRef<String>, private val sfControl: Ref.ObjectRef<AutoCompleteComponent>, private val seatno: Ref.ObjectRef<String>, private val snControl: Ref.ObjectRef<AutoCompleteComponent>): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // If equipment mode is on but equipmentSearchList is null, neither branch runs and the
        // click has no effect.
        if(page.eqpmntRbt!!.isChecked && page.equipmentSearchList != null) {
            // get quantity
            val quantity = messageView.element.findViewById<EditText>(R.id.quantityFilterTxt).text.toString().trim()
            // Only an empty string or exactly "0" is rejected after trimming, so an input such as
            // "00" still goes on to the filter.
            if (quantity != "" && quantity != "0") {
                val equipmentLists = page.bookingPageFunction.filterEquipmentList(
                    page.equipmentSearchList!!,
                    page.equipmentTypevalue,
                    quantity
                )
                // An empty result still replaces the adapter below, so the list is cleared as well
                // as the toast being shown.
                if(equipmentLists.size == 0)
                {
                    Toast.makeText(page.viewBooking!!.context, "No matching data found", Toast.LENGTH_LONG).show()
                }
                page.equipmentlistadapter = EquipmentLSearchList(
                    page.activity.applicationContext,
                    equipmentLists,
                    FilterDialogEquipmentListener(FilterDialogHandler(page)))
                page.listWorkSpace_TeamRoomView!!.adapter = page.equipmentlistadapter
            }
            else
            {
                page.showMessage("-123")
            }
        }
        else if(!page.eqpmntRbt!!.isChecked && page.workTeamSearchList != null)
        {
            rmt.element = rmControl.element!!.fieldValue
            spcfn.element = sfControl.element!!.fieldValue
            seatno.element = snControl.element!!.fieldValue
            // without room type and specification, a seat number is needed and team rooms can't be filtered
            if (rmt.element != "" || spcfn.element!="") {
            } else {
                if(seatno.element=="") {
                    page.showMessage("-124")
                    return
                }
                else if(page.tmRoomRbt!!.isChecked)
                {
                    page.showMessage("-124")
                    return
                }
            }
            // All three values, including empty ones, must pass validationCheck before any
            // filtering, and the team room radio state is passed on to filterworkteamList.
            if(page.bookingPageFunction.validationCheck(rmt.element, 3) && page.bookingPageFunction.validationCheck(spcfn.element, 3) && page.bookingPageFunction.validationCheck(seatno.element, 3)) {
                val filteredWorkteamList = page.bookingPageFunction.filterworkteamList(
                    page.workTeamSearchList!!,
                    rmt.element,
                    spcfn.element,
                    seatno.element,
                    page.tmRoomRbt!!.isChecked
                )
                if(filteredWorkteamList.size == 0)
                {
                    Toast.makeText(page.viewBooking!!.context, "No matching data found", Toast.LENGTH_LONG).show()
                }
                page.listadapter =  RoomListAdapter(page.activity.applicationContext, filteredWorkteamList, FilterDialogRoomListener(FilterDialogHandler(page)))
                page.listWorkSpace_TeamRoomView!!.adapter = page.listadapter
            }
            else{
                page.showMessage("-159")
            }
        }
        return
    }
}
