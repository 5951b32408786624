package com.velnenix.zlinkRes.Fragment

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.view.View

import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

import java.util.Calendar

/**
 * Opens a picker for the start time. page and anchorView are internal so
 * BookingFromTimeSetListener can reach them through this listener.
 */
class BookingFromTimeClickListener internal constructor(internal val page: bookingPage, internal val anchorView: View) : View.OnClickListener {

    /**
     * To show the date picker control on click of frmTime textview
     */


    override fun onClick(v: View) {
        // Mode 1 parses the time text, so the picker opens on the time currently shown.
        page.calendarInstance = page.setDateTimeForControls(page.fromTimeTxt!!.text.toString(), 1)
        //used for onclick of the textview
        val mHour = page.calendarInstance.get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY gives 0 to 23, the range the dialog's hour argument takes, whatever the
        // display style.
        val mMinute = page.calendarInstance.get(Calendar.MINUTE)

        // The last argument of false is passed for the 24-hour view, and BookingFromTimeSetListener
        // receives the result.
        val timePickerDialog = CustomTimePicker(anchorView.context, AlertDialog.THEME_HOLO_LIGHT, BookingFromTimeSetListener(this), mHour, mMinute, false)
        // Each click builds a new dialog, so title and start time are set afresh every time.
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()

    }


}
