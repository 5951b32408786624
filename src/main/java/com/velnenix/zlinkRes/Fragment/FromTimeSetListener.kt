/*
 * Checks a picked from time, joined to the from date, against the page's to date and time, then
 * updates the time fields or asks again.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class FromTimeSetListener(
    private val outer: FromTimeClickListener,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val page = outer.page
        // The candidate start joins the from-date text with the time from
        // CustomTimePicker.setTime, matching the date-plus-time shape of the to side.
        val dateText = page.frmModifyDate!!.text.toString() + " " + CustomTimePicker.setTime(hourOfDay, minute)
        val checkDateTimeValidation = CustomTimePicker.checkDateTimeValidation(
            dateText,
            page.toModifyDate!!.text.toString() + " " + page.toModifyTime!!.text.toString()
        )
        if (checkDateTimeValidation == (-110).toByte()) {
            page.frmModifyTime!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
        } else if (checkDateTimeValidation == (-101).toByte()) {
            page.frmModifyTime!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
            page.toModifyTime!!.setText(CustomTimePicker.getTime(hourOfDay, minute))
        } else {
            Toast.makeText(page.viewContext!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            page.frmModifyTime!!.callOnClick()
        }
    }
}
