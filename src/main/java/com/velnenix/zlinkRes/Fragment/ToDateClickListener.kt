/*
 * Opens a date picker seeded from the page's to-date field and sends the choice to
 * ToDateSetListener, allowing picks up to one year ahead.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar

internal class ToDateClickListener(
    val page: MyReservationPage,
    private val anchorView: View,
    val dateFormat: SimpleDateFormat,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Overwrites the page's shared calendar with the to-date value before year, month and day
        // are read from it.
        page.calendarInstance = page.setDateTimeForControls(page.toModifyDate!!.text.toString(), 0)
        val year = page.calendarInstance.get(Calendar.YEAR)
        val month = page.calendarInstance[Calendar.MONTH]
        val day = page.calendarInstance[Calendar.DAY_OF_MONTH]

        // The dialog is stored in the same page field that FromDateClickListener uses, so that
        // field holds only the most recently opened date picker.
        page.fromDatedatePickerDialog = DatePickerDialog(anchorView.context, ToDateSetListener(this), year, month, day)
        val trcalendar = Calendar.getInstance()
        trcalendar.add(Calendar.YEAR, 1)
        page.fromDatedatePickerDialog!!.datePicker.maxDate = trcalendar.timeInMillis
        page.fromDatedatePickerDialog!!.show()
    }
}
