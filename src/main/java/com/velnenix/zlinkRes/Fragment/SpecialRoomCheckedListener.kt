/*
 * When the special room button is checked, this clears the normal room button so only one of the
 * pair stays selected, then refreshes the list through showList.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.CompoundButton

class SpecialRoomCheckedListener(private val page: bookingPage,private val view: View):CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        if (checked) {
            page.spclRoomRbt!!.isChecked = true
            page.nrmRoomRbt!!.isChecked = false
            page.showList(view)
        }
    }
}
