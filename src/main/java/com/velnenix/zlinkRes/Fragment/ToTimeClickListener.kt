/*
 * Opens a CustomTimePicker seeded from the page's to-time field and passes the picked time to
 * ToTimeSetListener.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.app.AlertDialog
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import java.util.Calendar

internal class ToTimeClickListener(
    val page: MyReservationPage,
    private val anchorView: View,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Loads the shared calendar from the to-time text; HOUR_OF_DAY reads 0 to 23, so an
        // afternoon time comes through as, for example, 14.
        page.calendarInstance = page.setDateTimeForControls(page.toModifyTime!!.text.toString(), 1)
        val hrs = page.calendarInstance[Calendar.HOUR_OF_DAY]
        val min = page.calendarInstance[Calendar.MINUTE]
        val timePickerDialog =
            CustomTimePicker(anchorView.context, AlertDialog.THEME_HOLO_LIGHT, ToTimeSetListener(this), hrs, min, false)
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()
    }
}
