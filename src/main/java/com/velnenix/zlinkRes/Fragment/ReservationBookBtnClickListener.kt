/*
 * Handles a tap on a reservation row according to its button label. It first stores the row as the
 * page's selected reservation. "Check In" and "Check Out" call checkinCheckout with true and
 * false, "Cancel" opens the cancel dialog, and any other label opens the modify dialog for the
 * reservation.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Adapter.ReservationListAdapter
import com.velnenix.zlinkRes.Model.RequestList

class ReservationBookBtnClickListener(private val responseListener: ReservationListResponseListener) :
    ReservationListAdapter.bookBtnClickListener {

    override fun onBtnClick(position: Int, list: RequestList, buttonType: String) {
        // This must be set before the check-in calls, which read it back with !!.
        responseListener.page.selectedRequestList = list
        if (buttonType == "Check In")
            responseListener.page.checkinCheckout(responseListener.page.selectedRequestList!!, true)
        else if (buttonType == "Check Out")
            responseListener.page.checkinCheckout(responseListener.page.selectedRequestList!!, false)
        else if (buttonType == "Cancel")
            responseListener.page.setdialog(responseListener.page.viewContext!!)
        else
            responseListener.page.ShowmodifyDialog(list, null, true)

    }
}
