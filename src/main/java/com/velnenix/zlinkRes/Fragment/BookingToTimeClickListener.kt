package com.velnenix.zlinkRes.Fragment

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.view.View

import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

import java.util.Calendar

/**
 * Opens a picker for the end time and exposes page and anchorView to its set listener.
 */
class BookingToTimeClickListener internal constructor(internal val page: bookingPage, internal val anchorView: View) : View.OnClickListener {

    /**
     * To show the date picker control on click of toTime textview
     */


    override fun onClick(v: View) {
        // Mode 1 reads the to-time text, so the picker starts on the shown end time.
        page.calendarInstance = page.setDateTimeForControls(page.toTimeTxt!!.text.toString(), 1)
        //used for onclick of the textview
        val mHour = page.calendarInstance.get(Calendar.HOUR_OF_DAY)
        // The text is parsed again on each click, so a rejected pick reopens on the last accepted
        // end time.
        val mMinute = page.calendarInstance.get(Calendar.MINUTE)

        // The picked time goes to BookingToTimeSetListener, which validates it against the start.
        val timePickerDialog = CustomTimePicker(anchorView.context, AlertDialog.THEME_HOLO_LIGHT, BookingToTimeSetListener(this), mHour, mMinute, false)
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()

    }


}
