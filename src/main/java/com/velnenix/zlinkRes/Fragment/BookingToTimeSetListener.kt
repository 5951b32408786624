/*
 * Validates the end time picked in the dialog opened by BookingToTimeClickListener, with the start
 * taken from fromDateTxt and fromTimeTxt and the end from toDataTxt plus the picked time. Codes
 * -110 and -102 accept the time into toTimeTxt and refresh the list. Code -101 leaves everything
 * unchanged without a message, and any other code shows a toast and re-fires toTimeTxt's click.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast

import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

class BookingToTimeSetListener internal constructor(private val outer: BookingToTimeClickListener) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {


        val page= outer.page

        val startDate = page.fromDateTxt!!.text.toString() + " " + page.fromTimeTxt!!.text.toString()
        val endDate = page.toDataTxt!!.text.toString() + " " + CustomTimePicker.setTime(hourOfDay, minute)
        val dateValid = CustomTimePicker.checkDateTimeValidation(startDate, endDate)
        // dates is validated
        if (dateValid == (-110).toByte() || dateValid == (-102).toByte()) {
            page.toTimeTxt!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
            page.showList(outer.anchorView)
        } else if (dateValid != (-101).toByte()) {
            Toast.makeText(page.viewBooking!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            page.toTimeTxt!!.callOnClick()
        }

    }


}
