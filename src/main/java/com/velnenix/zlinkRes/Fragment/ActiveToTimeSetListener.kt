/*
 * Handles a picked to-time the same way the to-date handler does. The difference is that the time
 * text comes from CustomTimePicker.setTime, and code -101, not -100, leaves the field unchanged.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class ActiveToTimeSetListener(private val clickListener: ToTimeButtonClickListener): TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val setFromTime = (clickListener.fragment.frmModifyDate!!.text.toString()) + " " + (clickListener.fragment.frmModifyTime!!.text.toString())
        // The to side combines the current to-date text with the picked hour and minute; for
        // example, 14 and 5 go through setTime(14, 5).
        val setToTime = (clickListener.fragment.toModifyDate!!.text.toString()) + " " + (CustomTimePicker.setTime(hourOfDay, minute))

        // Status codes returned by CustomTimePicker.checkDateTimeValidation
        val dateTimeStatus: Byte = CustomTimePicker.checkDateTimeValidation(setFromTime, setToTime)

        if (dateTimeStatus == (-110).toByte() || dateTimeStatus == (-102).toByte())
        {
            clickListener.fragment.toModifyTime!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
        }
        else if (dateTimeStatus == (-101).toByte())
        {

        }
        else{
            Toast.makeText(clickListener.fragment.viewContext!!.context, clickListener.fragment.datepickermessage, Toast.LENGTH_LONG).show()
            // Triggers the to-time field's click listener again after the error toast.
            clickListener.fragment.toModifyTime!!.callOnClick()
        }
    }
}
