package com.velnenix.zlinkRes

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.Fragment.bookingPage
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A weekday a week after the first one the booking page offers, so bookable and in every window. */
fun bookableDay(): Calendar = Calendar.getInstance().apply {
    time = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).parse(CustomTimePicker.getCurrentTime(15)[0])
    add(Calendar.DAY_OF_MONTH, 7)
}

/** The booking page as a user drives it: its choosers, pickers and result list. */
class Booking(val home: Home) {
    val page = home.fragmentManager.findFragmentById(R.id.frameLayout) as bookingPage
    val view: View = page.view!!

    /** A weekday a week after the first one the page offers, so always bookable and in every window. */
    val day: Calendar = bookableDay().apply { set(Calendar.HOUR_OF_DAY, 0) }
    val date: String = SimpleDateFormat("dd MMM yyyy", Locale.US).format(day.time)

    fun field(id: Int): String = view.findViewById<EditText>(id).text.toString()

    /** Picks an item of a spinner by its text and waits for what the choice loads. */
    fun select(spinnerId: Int, text: String) {
        assertTrue(TestApp.waitFor { (view.findViewById<Spinner>(spinnerId).adapter?.count ?: 0) > 1 })
        settle()
        val spinner = view.findViewById<Spinner>(spinnerId)
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == text })
        settle()
    }

    fun items(spinnerId: Int): List<String> = view.findViewById<Spinner>(spinnerId).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    /** Taps a date field and sets the date in its picker; a day offset counts from [day]. */
    fun pickDate(fieldId: Int, daysAfter: Int = 0) {
        val target = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, daysAfter) }
        TestApp.tap(view.findViewById(fieldId))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH))
        TestApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        settle()
    }

    /** Taps a time field and sets the time in its quarter-hour picker. */
    fun pickTime(fieldId: Int, hour: Int, minute: Int) {
        TestApp.tap(view.findViewById(fieldId))
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute / 15)
        TestApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        settle()
    }

    /** Sets from and to on [day] through the pickers. */
    fun times(fromHour: Int, toHour: Int) {
        pickDate(R.id.toDataTxt)
        pickDate(R.id.fromDateTxt)
        pickTime(R.id.toTimeTxt, toHour, 0)
        pickTime(R.id.fromTimeTxt, fromHour, 0)
    }

    fun settle() = TestApp.settle()

    fun rows(): List<View> = TestApp.rows(view, R.id.listWorkSpace_TeamRoom)

    /** The seat number of each seat row, or the room number of each room row. */
    fun listed(): List<String> = rows().map {
        val seat = it.findViewById<TextView>(R.id.seatNoTxt)
        if (seat.visibility == View.VISIBLE) seat.text.toString() else it.findViewById<TextView>(R.id.roomTxt).text.toString()
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Presses Book on the row of this seat or room and returns the next dialog the page shows. */
    fun book(seatOrRoom: String): android.app.AlertDialog =
        TestApp.nextDialog(dialog().also { TestApp.tap(rows()[listed().indexOf(seatOrRoom)].findViewById(R.id.checkinoroutBtn)) })

    fun nextDialog(before: Dialog?) = TestApp.nextDialog(before)

    fun answer(dialog: android.app.AlertDialog) = TestApp.answer(dialog)
}
