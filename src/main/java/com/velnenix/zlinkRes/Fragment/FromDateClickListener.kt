/*
 * Opens a date picker seeded from the page's from-date field and sends the picked date to
 * FromDateSetListener. Before it opens, the page's shared calendar is overwritten, and the picker
 * stops at one year from now.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar

internal class FromDateClickListener(
    val page: MyReservationPage,
    private val anchorView: View,
    val dateFormat: SimpleDateFormat,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The set listener later changes this shared calendar in place, so it must be loaded
        // before the dialog opens.
        page.calendarInstance = page.setDateTimeForControls(page.frmModifyDate!!.text.toString(), 0)
        val year = page.calendarInstance.get(Calendar.YEAR)
        val month = page.calendarInstance[Calendar.MONTH]
        val day = page.calendarInstance[Calendar.DAY_OF_MONTH]

        page.fromDatedatePickerDialog = DatePickerDialog( anchorView.context, FromDateSetListener(this), year, month, day)
        val trcalendar = Calendar.getInstance()
        trcalendar.add(Calendar.YEAR, 1)
        // The maximum is today plus one year, so opening on 10 March allows picks up to 10 March
        // next year; no minimum is set.
        page.fromDatedatePickerDialog!!.datePicker.maxDate = trcalendar.timeInMillis
        page.fromDatedatePickerDialog!!.show()
    }
}
