/*
 * When the normal room button is checked, this clears the special room button so only one of the
 * pair stays selected, then refreshes the list through showList.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.widget.CompoundButton

class NormalRoomCheckedListener(private val page: bookingPage,private val view: View):CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        if (checked) {
            page.nrmRoomRbt!!.isChecked = true
            page.spclRoomRbt!!.isChecked = false
            page.showList(view)
        }
    }
}
