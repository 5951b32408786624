/*
 * Reads the event name typed in the event dialog, checks it, and on success stores it on the page
 * and starts the reservation request. An empty or whitespace-only name shows code -112. A name
 * that fails validationCheck with argument 3 shows -99.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface
import android.view.View
import android.widget.EditText

import com.velnenix.zlinkRes.Model.BookingList
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.R

import kotlin.jvm.internal.Ref

class EventConfirmListener(private val page: bookingPage,
                           private val messageRef: Ref.ObjectRef<*>,
                           private val bookingList: BookingList
):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        val eventDialogView = messageRef.element as View
        val eventNameStr = eventDialogView.findViewById<EditText>(R.id.eventNameTxt).text.toString()
        // Only this blank check trims; the name that is stored and sent keeps any surrounding
        // spaces.
        if (eventNameStr.trim() != "") {
            if (page.bookingPageFunction.validationCheck(
                    eventNameStr,
                    3
                )
            ) {
                page.eventName = eventNameStr;
                // The event dialog flag is cleared before book runs, and the insertReservation
                // path is joined onto the user's base URL.
                page.showEventDialog = false
                page.book(
                    Users.getBaseurl() + page.apiUrl.insertReservation,
                    eventDialogView.findViewById<EditText>(R.id.eventNameTxt).text.toString(),
                    bookingList
                )
            } else {
                page.showMessage("-99")
            }
        } else {
            page.showMessage("-112")
        }
    }
}
