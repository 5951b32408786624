/*
 * Validates a time chosen for the from field, joined with the from date, against the current to
 * date and time, and either writes it back or rejects it. Unlike the date path it never touches
 * the shared calendar.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class TimeSetListener(private val clickListener: TimeButtonClickListener) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val setFromTime = (clickListener.fragment.frmModifyDate!!.text.toString()) + " " + (CustomTimePicker.setTime(hourOfDay, minute))
        val setToTime = (clickListener.fragment.toModifyDate!!.text.toString()) + " " + (clickListener.fragment.toModifyTime!!.text.toString())

        // Status codes returned by CustomTimePicker.checkDateTimeValidation
        val dateTimeStatus: Byte = CustomTimePicker.checkDateTimeValidation(setFromTime, setToTime)

        // Status -110 updates only the from time; -101 also sets the to time, formatted through
        // getTime rather than setTime; any other status is refused.
        if (dateTimeStatus == (-110).toByte())
        {
            clickListener.fragment.frmModifyTime!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
        }
        else if (dateTimeStatus == (-101).toByte())
        {
            clickListener.fragment.frmModifyTime!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
            clickListener.fragment.toModifyTime!!.setText(CustomTimePicker.getTime(hourOfDay, minute))
        }
        else{
            Toast.makeText(clickListener.fragment.viewContext!!.context, clickListener.fragment.datepickermessage, Toast.LENGTH_LONG).show()
            // Rejection shows the fragment's message, then calls the from-time field's click
            // listener again.
            clickListener.fragment.frmModifyTime!!.callOnClick()
        }
    }
}
