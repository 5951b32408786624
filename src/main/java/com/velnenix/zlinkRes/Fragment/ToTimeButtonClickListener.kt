/*
 * Opens a custom time picker on the hour and minute parsed from the to-time field and routes the
 * chosen time to ActiveToTimeSetListener.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.AlertDialog
import android.view.View
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import java.util.Calendar

internal class ToTimeButtonClickListener(val fragment: ActiveReservationPage, val hostView: View) : View.OnClickListener {

    override fun onClick(v: View) {
        // Passes 1, as the from-time listener does; the returned calendar replaces the shared one.
        fragment.calendarInstance = fragment.setDateTimeForControls(fragment.toModifyTime!!.text.toString(), 1)
        val hour = fragment.calendarInstance[Calendar.HOUR_OF_DAY]
        val min = fragment.calendarInstance[Calendar.MINUTE]
        val timePickerDialog = CustomTimePicker(hostView.context, AlertDialog.THEME_HOLO_LIGHT, ActiveToTimeSetListener(this), hour, min, false)
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()
    }
}
