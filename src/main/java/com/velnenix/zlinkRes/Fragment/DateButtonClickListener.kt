/*
 * Opens a date picker for the from date, seeded from that field's text and capped at one year past
 * now; DateSetListener receives the choice and reads back the fragment, view and format exposed
 * here.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar

internal class DateButtonClickListener(val fragment: ActiveReservationPage, val hostView: View, val dateFormat: SimpleDateFormat) : View.OnClickListener {

    override fun onClick(view: View) {
        // The returned calendar replaces the fragment's shared one and supplies the year, month
        // and day below.
        fragment.calendarInstance = fragment.setDateTimeForControls(fragment.frmModifyDate!!.text.toString(), 0)
        val year = fragment.calendarInstance[Calendar.YEAR]
        val month = fragment.calendarInstance[Calendar.MONTH]
        val day = fragment.calendarInstance[Calendar.DAY_OF_MONTH]
        fragment.fromDatedatePickerDialog = DatePickerDialog(hostView.context, DateSetListener(this), year, month, day)
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        fragment.fromDatedatePickerDialog!!.datePicker.maxDate = calendar.timeInMillis
        fragment.fromDatedatePickerDialog!!.show()
    }
}
