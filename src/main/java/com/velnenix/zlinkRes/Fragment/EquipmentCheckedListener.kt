/*
 * Reacts to the equipment radio button being checked by clearing the workspace and team room
 * buttons and hiding the normal and special room choices. It then calls setDropDown with 3 and
 * recomputes the end time from the start time.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.CompoundButton
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

class EquipmentCheckedListener(private val page: bookingPage,private val view: View):CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        if (checked) {
            page.wrkSpaceRbt!!.isChecked = false
            page.tmRoomRbt!!.isChecked = false
            page.eqpmntRbt!!.isChecked = true
            page.nrmRoomRbt!!.visibility= View.GONE
            page.spclRoomRbt!!.visibility= View.GONE
            page.setDropDown(view, 3)
            // This passes false as the flag, and WorkSpaceCheckedListener passes true to the same
            // helper.
            page.toTimeTxt!!.setText(CustomTimePicker.getToTimeForEquipment(
                page.fromTimeTxt!!.text.toString(),
                false
            ))

        }
    }
}
