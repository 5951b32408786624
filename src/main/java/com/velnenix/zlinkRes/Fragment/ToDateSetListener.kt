/*
 * Checks a date picked for the to field against the current from date and time and the existing to
 * time.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class ToDateSetListener(
    private val outer: ToDateClickListener,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val page = outer.page
        // The indexed set calls Calendar.set(year, month, dayOfMonth), so the shared calendar
        // changes even when the date is refused.
        page.calendarInstance[year, month] = dayOfMonth
        val formatted = outer.dateFormat.format(page.calendarInstance.time)
        val checkDateTimeValidation = CustomTimePicker.checkDateTimeValidation(
            page.frmModifyDate!!.text.toString() + " " + page.frmModifyTime!!.text.toString(),
            formatted + " " + page.toModifyTime!!.text.toString()
        )
        // Status -110 or -102 accepts the date; -100 leaves the field unchanged with no message;
        // any other status shows the message and reruns the to-date click listener.
        if (checkDateTimeValidation == (-110).toByte() || checkDateTimeValidation == (-102).toByte()) {
            page.toModifyDate!!.setText(formatted)
        } else if (checkDateTimeValidation != (-100).toByte()) {
            Toast.makeText(page.viewContext!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            page.toModifyDate!!.callOnClick()
        }
    }
}
