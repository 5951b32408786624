/*
 * Opens a date picker for the end date, seeded from toDataTxt through page.setDateTimeForControls,
 * and hands the choice to BookingToDateSetListener, which also reads dateFormat from this
 * listener. The parsed Calendar becomes page.calendarInstance, state the set listener later
 * mutates, and the dialog is stored in the page's fromDatedatePickerDialog field.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.view.View

import java.text.SimpleDateFormat
import java.util.Calendar

class BookingToDateClickListener internal constructor(internal val page: bookingPage, private val anchorView: View, internal var dateFormat: SimpleDateFormat) : View.OnClickListener {

    /**
     * To show the date picker control on click of toDate textview
     */


    override fun onClick(v: View) {
        page.calendarInstance = page.setDateTimeForControls(page.toDataTxt!!.text.toString(), 0)
        //used for onclick of the textview
        val mYear = page.calendarInstance.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, the same form DatePickerDialog expects, so no adjustment
        // is needed.
        val mMonth = page.calendarInstance.get(Calendar.MONTH)
        val mDay = page.calendarInstance.get(Calendar.DAY_OF_MONTH)
        page.fromDatedatePickerDialog = DatePickerDialog(anchorView.context, BookingToDateSetListener(this), mYear, mMonth, mDay)
        // The upper bound is computed when the dialog opens, one year after that moment, so later
        // days cannot be selected.
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, 1)
        page.fromDatedatePickerDialog!!.datePicker.maxDate = maxDate.timeInMillis
        page.fromDatedatePickerDialog!!.show()

    }


}
