/*
 * Checks in a request through the page when the dialog button is pressed.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

import com.velnenix.zlinkRes.Model.RequestList

class CheckinDistanceCheckinListener(private val page: bookingPage,
                                     private val list: MutableList<RequestList>
) : DialogInterface.OnClickListener  {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only index 0 is used, so the list must hold at least one request.
        page.checkin(list[0])
    }
}
