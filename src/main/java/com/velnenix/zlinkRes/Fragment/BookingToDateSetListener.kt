/*
 * Handles the end date chosen in the picker. It writes the date into the shared
 * page.calendarInstance, formats it with the click listener's dateFormat, and validates the range
 * from the start fields to the new end date plus the current end time.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast

import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

class BookingToDateSetListener internal constructor(private val outer: BookingToDateClickListener) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {


        val page= outer.page
        // Only year, month and day are replaced; other fields keep whatever the click listener's
        // parse left in the shared calendar.
        page.calendarInstance.set(year, monthOfYear, dayOfMonth)
        val toDate = outer.dateFormat.format(page.calendarInstance.time)
        val startDate = page.fromDateTxt!!.text.toString() + " " + page.fromTimeTxt!!.text.toString()
        val endDate = "$toDate " + page.toTimeTxt!!.text.toString()
        val dateValid = CustomTimePicker.checkDateTimeValidation(startDate, endDate)
        // dates is validated
        if (dateValid == (-110).toByte() || dateValid == (-102).toByte()) {
            // RecurenceCheck runs after the new end date is in the field and before the list
            // refresh.
            page.toDataTxt!!.setText(toDate)
            page.RecurenceCheck()

            page.showList(view)
        } else if (dateValid != (-100).toByte()) {
            Toast.makeText(page.viewBooking!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            page.toDataTxt!!.callOnClick()
        }
    }

}
