/*
 * Handles the workspace button. When it is checked, this selects workspace, clears equipment and
 * team room, recomputes the end time with the true flag and reloads the list.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.CompoundButton
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.Model.Users

class WorkSpaceCheckedListener(private val page: bookingPage, private val view: View): CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        if (checked) {
            page.wrkSpaceRbt!!.isChecked = true
            page.eqpmntRbt!!.isChecked = false
            // setDropDown(view, 1) runs only if team room was not already checked, and this test
            // has to come before team room is cleared on the next line.
            if (!page.tmRoomRbt!!.isChecked) {
                page.setDropDown(view, 1)

            }
            page.tmRoomRbt!!.isChecked = false
            // The end time is recomputed only when the start time field exists.
            if(page.fromTimeTxt!=null)
            {
                page.toTimeTxt!!.setText(CustomTimePicker.getToTimeForEquipment(page.fromTimeTxt!!.text.toString(),true))
            }
            page.showList(view)
        }
        // This block runs on both check and uncheck, so for role 7 the normal and special room
        // buttons become visible even when workspace is being unchecked.
        if(Users.userRoleId==7)
        {
            page.nrmRoomRbt!!.visibility= View.VISIBLE
            page.spclRoomRbt!!.visibility= View.VISIBLE
        }
    }
}
