/*
 * Handles a picked to-date by writing it into the fragment's shared calendar and pairing it with
 * the current to-time. It then checks that range against the from date and time. Depending on the
 * result it accepts the date, ignores it, or shows an error and clicks the field again.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker

internal class ActiveToDateSetListener(private val clickListener: ToDateButtonClickListener): DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // The shared calendar keeps the picked date whatever the check decides.
        clickListener.fragment.calendarInstance.set(year, monthOfYear, dayOfMonth)
        val getDate = clickListener.dateFormat.format(clickListener.fragment.calendarInstance.getTime())

        val setFromTime = (clickListener.fragment.frmModifyDate!!.text.toString()) + " " + (clickListener.fragment.frmModifyTime!!.text.toString())
        val setToTime = getDate + " " + (clickListener.fragment.toModifyTime!!.text.toString())

        // Status codes returned by CustomTimePicker.checkDateTimeValidation
        val dateTimeStatus: Byte = CustomTimePicker.checkDateTimeValidation(setFromTime, setToTime)

        // Codes -110 and -102 accept the date, -100 leaves the field unchanged, and any other code
        // shows datepickermessage.
        if (dateTimeStatus == (-110).toByte() || dateTimeStatus == (-102).toByte())
        {
            clickListener.fragment.toModifyDate!!.setText(getDate)
        }
        else if (dateTimeStatus == (-100).toByte())
        {

        }
        else{
            Toast.makeText(clickListener.fragment.viewContext!!.context, clickListener.fragment.datepickermessage, Toast.LENGTH_LONG).show()
            clickListener.fragment.toModifyDate!!.callOnClick()
        }
    }
}
