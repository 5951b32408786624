/*
 * Resets the filter by clearing the equipment type and the showFilter flag, then reruns the
 * equipment or room/seat search for the current mode to rebuild the unfiltered list.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

class ShowFilterDialogResetListener (private val page: bookingPage): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        page.equipmentTypevalue = ""
        page.showFilter = false
        if(page.eqpmntRbt!!.isChecked) {
            page.searchEquipment(page.viewBooking!!)
        }
        else if(!page.eqpmntRbt!!.isChecked){
            page.searchRoomSeat(page.viewBooking!!)
        }
    }
}
