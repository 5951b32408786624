/*
 * Checks a picked from date against the booking's current to date and time. It then keeps the date
 * and refreshes the list, moves both dates to it, or shows datepickermessage and clicks the from
 * field again.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast

import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

class BookingFromDateSetListener internal constructor(private val outer: BookingFromDateClickListener) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {


        val page= outer.page

        page.calendarInstance.set(year, monthOfYear, dayOfMonth)
        val fromDate = outer.dateFormat.format(page.calendarInstance.time)
        // The from side pairs the picked date with the existing from time.
        val startDate = fromDate + " " + page.fromTimeTxt!!.text.toString()
        val endDate = page.toDataTxt!!.text.toString() + " " + page.toTimeTxt!!.text.toString()
        val dateValid = CustomTimePicker.checkDateTimeValidation(startDate, endDate)
        // dates is validated
        if (dateValid == (-110).toByte()) {
            page.fromDateTxt!!.setText(fromDate)
            // Only this branch runs RecurenceCheck before showList.
            page.RecurenceCheck()
            page.showList(view)
        } else if (dateValid == (-100).toByte()) {
            // Code -100 sets the to date equal to the picked from date and rebuilds the calendar
            // from the new text.
            page.fromDateTxt!!.setText(fromDate)
            page.toDataTxt!!.setText(fromDate)
            page.calendarInstance = page.setDateTimeForControls(page.fromDateTxt!!.text.toString(), 0)
            page.showList(view)
        } else {
            Toast.makeText(page.viewBooking!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            page.fromDateTxt!!.callOnClick()
        }
    }


}
