/*
 * Validates a start time picked in the dialog from BookingFromTimeClickListener against the
 * current end date and time using CustomTimePicker.checkDateTimeValidation. Result -110 writes the
 * time to fromTimeTxt. Result -101 also rewrites toTimeTxt from CustomTimePicker.getTime with the
 * same hour and minute. Both refresh the list through page.showList, and any other result shows
 * page.datepickermessage as a toast.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.TimePickerDialog
import android.widget.TimePicker
import android.widget.Toast

import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

class BookingFromTimeSetListener internal constructor(private val outer: BookingFromTimeClickListener) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {

        val page= outer.page

        // The candidate start uses the picked hour and minute, because fromTimeTxt still holds the
        // old time until validation passes.
        val startDate = page.fromDateTxt!!.text.toString() + " " + CustomTimePicker.setTime(hourOfDay, minute)
        val endDate = page.toDataTxt!!.text.toString() + " " + page.toTimeTxt!!.text.toString()
        val dateValid = CustomTimePicker.checkDateTimeValidation(startDate, endDate)
        // dates is validated
        if (dateValid == (-110).toByte()) {
            page.fromTimeTxt!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
            page.showList(outer.anchorView)
        } else if (dateValid == (-101).toByte()) {
            page.fromTimeTxt!!.setText(CustomTimePicker.setTime(hourOfDay, minute))
            page.toTimeTxt!!.setText(CustomTimePicker.getTime(hourOfDay, minute))
            page.showList(outer.anchorView)
        } else {
            Toast.makeText(page.viewBooking!!.context, page.datepickermessage, Toast.LENGTH_LONG).show()
            // Triggers fromTimeTxt's registered click listener, while the rejected time is never
            // written to the field.
            page.fromTimeTxt!!.callOnClick()
        }

    }


}
