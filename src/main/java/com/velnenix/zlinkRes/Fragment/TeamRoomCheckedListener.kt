/*
 * Handles the team room button being checked by selecting it, clearing equipment and workspace,
 * and hiding the normal and special room choices. It then recomputes the end time with the false
 * flag and reloads the list.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.CompoundButton
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

class TeamRoomCheckedListener(private val page: bookingPage, private val view: View): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        if (checked) {
            page.tmRoomRbt!!.isChecked = true
            page.eqpmntRbt!!.isChecked = false
            // setDropDown(view, 2) runs only if workspace was not already checked. This test must
            // come before workspace is cleared below, or it would always pass.
            if (!page.wrkSpaceRbt!!.isChecked) {
                page.setDropDown(view, 2)

            }
            page.wrkSpaceRbt!!.isChecked = false
            page.nrmRoomRbt!!.visibility= View.GONE
            page.spclRoomRbt!!.visibility= View.GONE

            page.toTimeTxt!!.setText(CustomTimePicker.getToTimeForEquipment(
                page.fromTimeTxt!!.text.toString(),
                false
            ))
            page.showList(view)
        }
    }
}
