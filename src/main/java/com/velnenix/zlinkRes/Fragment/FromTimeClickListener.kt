/*
 * Opens a CustomTimePicker seeded from the page's from-time field and passes the picked time to
 * FromTimeSetListener.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View
import android.app.AlertDialog
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import java.util.Calendar

internal class FromTimeClickListener(
    val page: MyReservationPage,
    private val anchorView: View,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Reloads the page's shared calendar from the time text; the hour and minute below are
        // read from it.
        page.calendarInstance = page.setDateTimeForControls(page.frmModifyTime!!.text.toString(), 1)
        val hrs = page.calendarInstance[Calendar.HOUR_OF_DAY]
        val min = page.calendarInstance[Calendar.MINUTE]
        val timePickerDialog =
            CustomTimePicker(anchorView.context, AlertDialog.THEME_HOLO_LIGHT, FromTimeSetListener(this), hrs, min, false)
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()
    }
}
