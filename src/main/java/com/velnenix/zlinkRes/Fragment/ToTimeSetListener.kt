/*
 * Checks a time picked for the to field, joined with the existing to date, against the current
 * from date and time; the shared calendar is left alone.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class ToTimeSetListener(
    private val outer: ToTimeClickListener,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val page = outer.page
        val checkDateTimeValidation = CustomTimePicker.checkDateTimeValidation(
            page.frmModifyDate!!.text.toString() + " " + page.frmModifyTime!!.text.toString(),
            page.toModifyDate!!.text.toString() + " " + CustomTimePicker.setTime(hourOfDay, minute)
        )
        // Status -110 or -102 accepts the time; -101 leaves the field unchanged with no message;
        // any other status shows the message and reruns the to-time click listener.
        if (checkDateTimeValidation == (-110).toByte() || checkDateTimeValidation == (-102).toByte()) {
            page.toModifyTime!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
        } else if (checkDateTimeValidation != (-101).toByte()) {
            Toast.makeText(page.viewContext!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            page.toModifyTime!!.callOnClick()
        }
    }
}
