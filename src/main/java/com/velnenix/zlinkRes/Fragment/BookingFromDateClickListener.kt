/*
 * Opens a date picker for the booking's from date, preset to the date in fromDateTxt and limited
 * to one year after now. The chosen date goes to BookingFromDateSetListener.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.view.View

import java.text.SimpleDateFormat
import java.util.Calendar

class BookingFromDateClickListener internal constructor(internal var page: bookingPage, private val anchorView: View, internal var dateFormat: SimpleDateFormat) : View.OnClickListener {

    /**
     * To show the date picker control on click of frmdate textview
     */

    override fun onClick(v: View) {
        // Replacing page.calendarInstance here also sets the calendar that the set listener will
        // write the picked date into.
        page.calendarInstance = page.setDateTimeForControls(page.fromDateTxt!!.text.toString(), 0)
        //used for onclick of the textview
        val mYear = page.calendarInstance.get(Calendar.YEAR)
        val mMonth = page.calendarInstance.get(Calendar.MONTH)
        val mDay = page.calendarInstance.get(Calendar.DAY_OF_MONTH)

        page.fromDatedatePickerDialog = DatePickerDialog(anchorView.context, BookingFromDateSetListener(this), mYear, mMonth, mDay)
        // The limit counts from the current time, not from the from date.
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, 1)
        page.fromDatedatePickerDialog!!.datePicker.maxDate = maxDate.timeInMillis
        page.fromDatedatePickerDialog!!.show()

    }
}
