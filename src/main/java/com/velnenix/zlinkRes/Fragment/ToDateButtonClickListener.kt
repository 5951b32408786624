/*
 * Opens a date picker for the to date, seeded from that field's text and capped at one year past
 * now, with the choice routed to ActiveToDateSetListener.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar

internal class ToDateButtonClickListener(val fragment: ActiveReservationPage, val hostView: View, val dateFormat: SimpleDateFormat) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.calendarInstance = fragment.setDateTimeForControls(fragment.toModifyDate!!.text.toString(), 0)
        val year = fragment.calendarInstance[Calendar.YEAR]
        val month = fragment.calendarInstance[Calendar.MONTH]
        val day = fragment.calendarInstance[Calendar.DAY_OF_MONTH]
        // The dialog is stored in the same fragment field as the from-date picker, so that field
        // holds whichever picker opened last.
        fragment.fromDatedatePickerDialog = DatePickerDialog(hostView.context, ActiveToDateSetListener(this), year, month, day)
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        fragment.fromDatedatePickerDialog!!.datePicker.maxDate = calendar.timeInMillis
        fragment.fromDatedatePickerDialog!!.show()
    }
}
