/*
 * Validates a date chosen for the from field against the current from time and the to date and
 * time, then either writes it back or rejects it. The fragment's shared calendar is updated before
 * validation, so it keeps the picked date even when the choice is rejected.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class DateSetListener(private val clickListener: DateButtonClickListener): DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        clickListener.fragment.calendarInstance.set(year, monthOfYear, dayOfMonth)
        val getDate = clickListener.dateFormat.format(clickListener.fragment.calendarInstance.getTime())

        val setFromTime = getDate + " " + (clickListener.fragment.frmModifyTime!!.text.toString())
        val setToTime = (clickListener.fragment.toModifyDate!!.text.toString()) + " " + (clickListener.fragment.toModifyTime!!.text.toString())

        // Status codes returned by CustomTimePicker.checkDateTimeValidation
        val dateTimeStatus: Byte = CustomTimePicker.checkDateTimeValidation(setFromTime, setToTime)

        // Status -110 updates only the from date; -100 also copies it into the to date; any other
        // status is refused.
        if (dateTimeStatus == (-110).toByte())
        {
            clickListener.fragment.frmModifyDate!!.setText(getDate)
        }
        else if (dateTimeStatus == (-100).toByte())
        {
            clickListener.fragment.frmModifyDate!!.setText(getDate)
            clickListener.fragment.toModifyDate!!.setText(getDate)

            clickListener.fragment.calendarInstance = clickListener.fragment.setDateTimeForControls(clickListener.fragment.frmModifyDate!!.text.toString(), 0)
        }
        else{
            Toast.makeText(clickListener.fragment.viewContext!!.context, clickListener.fragment.datepickermessage, Toast.LENGTH_LONG).show()
            // Rejection shows the fragment's message, then calls the from-date field's click
            // listener again.
            clickListener.fragment.frmModifyDate!!.callOnClick()
        }
    }
}
