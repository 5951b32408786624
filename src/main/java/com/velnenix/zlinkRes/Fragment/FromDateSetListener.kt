/*
 * Checks a picked from date against the page's current to date and time, then updates one or both
 * date fields or asks again.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class FromDateSetListener(
    private val outer: FromDateClickListener,
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val page = outer.page
        // Calendar.set(year, month, day) keeps the time fields already in the shared calendar and
        // changes only the date.
        page.calendarInstance[year, month] = dayOfMonth
        val formatted = outer.dateFormat.format(page.calendarInstance.time)
        val checkDateTimeValidation = CustomTimePicker.checkDateTimeValidation(
            formatted + " " + page.frmModifyTime!!.text.toString(),
            page.toModifyDate!!.text.toString() + " " + page.toModifyTime!!.text.toString()
        )
        // For -110 only the from date changes; for -100 the to date is moved to the same day and
        // the shared calendar is reloaded from the field.
        if (checkDateTimeValidation == (-110).toByte()) {
            page.frmModifyDate!!.setText(formatted)
        } else if (checkDateTimeValidation == (-100).toByte()) {
            page.frmModifyDate!!.setText(formatted)
            page.toModifyDate!!.setText(formatted)
            page.calendarInstance = page.setDateTimeForControls(page.frmModifyDate!!.text.toString(), 0)
        } else {
            // Any other result shows the page's message and calls the from-date field's click
            // handling again, so the user is asked once more.
            Toast.makeText(page.viewContext!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            page.frmModifyDate!!.callOnClick()
        }
    }
}
