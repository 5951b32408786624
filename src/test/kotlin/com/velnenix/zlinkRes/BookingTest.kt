/*
 * Books seats, team rooms and equipment from the booking page's result list and checks what the
 * server then stores. Helpers log a user in, set 9 to 11 on the booking day and choose a floor.
 * Each booking presses Book on a row, fills any event, visitor or quantity dialog, and returns the
 * text of the result dialog that follows. Assertions read server.reservations() and
 * server.equipmentReservations() for user, seat, room, times, flags and quantities. Several tests
 * have another user book through OtherPhone in between, so the server refuses a clash or a
 * quantity that is no longer free.
 */
package com.velnenix.zlinkRes

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BookingTest {

    @get:Rule
    val app = ServerRule()
    private val server get() = app.server

    /**
     * Logs in, sets 9 to 11 on the booking day and chooses a floor, so the list holds that floor's
     * free seats.
     */
    private fun seatSearch(user: String, password: String, floor: String = "Headquarters / Tower A / Floor 1"): Booking {
        val booking = Booking(TestApp.login(server, user, password))
        booking.times(9, 11)
        booking.select(R.id.floorSpinner, floor)
        return booking
    }

    /**
     * Reuses the seat search as Paul, then switches to team rooms and chooses the floor again so
     * room rows replace the seat rows.
     */
    private fun teamRooms(): Booking = seatSearch("paul", "Paul#2030").apply {
        TestApp.tap(view.findViewById<RadioButton>(R.id.tmRoomRbt))
        select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
    }

    @Test
    fun aSeatBookedFromTheListIsHeldByTheServerAndLeavesTheList() {
        val booking = seatSearch("paul", "Paul#2030")
        // D103 is seat 3 and Paul is user 3, so both stored ids are 3.
        assertEquals("Reservation Confirmed.", booking.answer(booking.book("D103")))
        val held = server.reservations().single()
        assertEquals(listOf(3, 3), listOf(held.userId, held.seatId))
        assertEquals(listOf("${booking.date} 09:00 AM", "${booking.date} 11:00 AM"), listOf(held.fromTime, held.toTime))
        // The booked seat leaves the list without a new search.
        assertEquals(listOf("D101", "D102", "D104"), booking.listed())
    }

    @Test
    fun aTeamRoomAsksForAnEventNameEachTime() {
        val booking = teamRooms()
        // Books a room, types the event name, presses OK and returns the text of the dialog that
        // follows.
        fun event(room: String, name: String): String {
            val dialog = booking.book(room)
            dialog.findViewById<EditText>(R.id.eventNameTxt).setText(name)
            TestApp.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            return booking.answer(booking.nextDialog(dialog))
        }
        // A name of only a space counts as empty, and angle brackets count as special characters;
        // only the third name is accepted.
        assertEquals("Enter Event Name.", event("1.10", " "))
        assertEquals("Special characters are not allowed in Event Name", event("1.10", "Launch <plan>"))
        assertEquals("Reservation Confirmed.", event("1.10", "Launch plan"))
        // The second booking uses a new range from 1 to 2 PM, and the floor is chosen again to
        // reload the rooms.
        booking.times(13, 14)
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
        assertEquals("Reservation Confirmed.", event("1.11", "Review"))
        // Each room id is stored with its own event name.
        assertEquals(listOf(110 to "Launch plan", 111 to "Review"), server.reservations().map { it.roomId to it.eventName })
    }

    @Test
    fun aTeamRoomIsBookedAsTheLastOneTappedAfterACancel() {
        // Cancelling the dialog for 1.11 must not leave it selected; the next OK books 1.10, the
        // room tapped last.
        val booking = teamRooms()
        TestApp.tap(booking.book("1.11").getButton(DialogInterface.BUTTON_NEGATIVE))
        val dialog = booking.book("1.10")
        dialog.findViewById<EditText>(R.id.eventNameTxt).setText("Launch plan")
        TestApp.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("Reservation Confirmed.", booking.answer(booking.nextDialog(dialog)))
        assertEquals(listOf(110), server.reservations().map { it.roomId })
        // Only 1.11 remains, since 1.10 left the list once booked.
        assertEquals(listOf("1.11"), booking.listed())
    }

    @Test
    fun aWeeklyRecurrenceIsStoredOncePerChosenDayAndNeedsADay() {
        // The admin's range ends 14 days after the start day, which checks the recurrence box.
        val booking = Booking(TestApp.login(server, "admin", "Admin#2030"))
        booking.times(9, 10)
        booking.pickDate(R.id.toDataTxt, 14)
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
        val recur = booking.view.findViewById<CheckBox>(R.id.recurChk)
        assertTrue(recur.isChecked)
        // Unchecking and checking again opens the recurrence dialog, which is then read as the
        // latest dialog.
        TestApp.tap(recur)
        TestApp.tap(recur)
        val dialog = booking.dialog() as AlertDialog
        TestApp.tap(dialog.findViewById<RadioButton>(R.id.weeklyRbtn))
        TestApp.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        // A weekly pattern with no weekday ticked is refused at booking time.
        assertEquals("Select a week day for recurrence.", booking.answer(booking.book("D101")))

        // The recurrence dialog is still reachable after its OK, so the weekdays are ticked on the
        // same instance.
        TestApp.tap(dialog.findViewById<CheckBox>(R.id.monChk))
        TestApp.tap(dialog.findViewById<CheckBox>(R.id.wedChk))
        assertEquals("Reservation Confirmed.", booking.answer(booking.book("D101")))
        // Counts the Mondays and Wednesdays from the start day through day 14 inclusive; from a
        // Monday these are days 0, 2, 7, 9 and 14, so five reservations.
        val days = (0..14).map { (booking.day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, it) } }
            .filter { it.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || it.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY }
        assertEquals(days.size, server.reservations().size)
        // "2,4" matches Calendar.MONDAY and Calendar.WEDNESDAY, and every stored entry is for seat
        // 1, D101.
        assertTrue(server.reservations().all { it.seatId == 1 && it.selectedWeekDay == "2,4" && it.recurrencePatternId == 2 })
    }

    @Test
    fun role7BooksForAnotherUserThroughBookedFor() {
        // The admin chooses Rita under booked-for, so the entry belongs to user 2 and records user
        // 1 as reservedBy.
        val booking = seatSearch("admin", "Admin#2030")
        booking.select(R.id.bookedBySpinner, "Rita Lane")
        assertEquals("Reservation Confirmed.", booking.answer(booking.book("D102")))
        val held = server.reservations().single()
        assertEquals(listOf(2, 1), listOf(held.userId, held.reservedBy))
    }

    @Test
    fun aVisitorsNameIsCheckedAndStoredWithTheFlags() {
        val booking = seatSearch("paul", "Paul#2030")
        // Both switches are on before booking, so the stored entry carries both flags.
        TestApp.tap(booking.view.findViewById<Switch>(R.id.visitorSwitch))
        TestApp.tap(booking.view.findViewById<Switch>(R.id.donotnotifySwitch))
        fun visitor(name: String): String {
            val dialog = booking.book("D104")
            dialog.findViewById<EditText>(R.id.visitornameTxt).setText(name)
            TestApp.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            return booking.answer(booking.nextDialog(dialog))
        }
        // An empty name and a name with a semicolon are refused before the third is stored.
        assertEquals("Enter Name", visitor(""))
        assertEquals("Special characters are not allowed in Visitor Name", visitor("Jo;"))
        assertEquals("Reservation Confirmed.", visitor("Jo Guest"))
        val held = server.reservations().single()
        assertEquals(listOf("Jo Guest", true, true), listOf(held.visitorName, held.isVisitor, held.doNotNotify))
    }

    @Test
    fun equipmentIsBookedInTheChosenQuantityAndNotBeyondWhatIsFree() {
        val booking = Booking(TestApp.login(server, "paul", "Paul#2030"))
        TestApp.tap(booking.view.findViewById<RadioButton>(R.id.eqpmntRbt))
        booking.times(9, 10)
        booking.select(R.id.siteSpinner, "Headquarters")
        booking.select(R.id.buildingSpinner, "Tower A")
        // Taps Book on an equipment row, lets choose set the quantity in the dialog, presses OK
        // and returns the result text.
        fun quantity(item: Int, choose: (AlertDialog) -> Unit): String {
            val before = booking.dialog()
            TestApp.tap(booking.rows()[item].findViewById(R.id.checkinoroutBtn))
            val dialog = booking.nextDialog(before)
            choose(dialog)
            TestApp.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            return booking.answer(booking.nextDialog(dialog))
        }
        // Item 0, the projector, is taken two at a time with the two button; item 1 takes a typed
        // 6 through the more button.
        assertEquals("Reservation Confirmed.", quantity(0) { TestApp.tap(it.findViewById<RadioButton>(R.id.tworbt)) })
        assertEquals("Reservation Confirmed.", quantity(1) {
            TestApp.tap(it.findViewById<RadioButton>(R.id.morerbt))
            it.findViewById<EditText>(R.id.moreText).setText("6")
        })
        assertEquals(listOf(1 to 2, 2 to 6), server.equipmentReservations().map { it.equipmentTypeId to it.quantity })

        // Nobody else holds projectors in this hour, so after Paul's two the row shows one left.
        assertEquals("Projector 1", booking.rows()[0].let {
            it.findViewById<TextView>(R.id.equipmentTxt).text.toString() + " " + it.findViewById<TextView>(R.id.quantityTxt).text })
        // Rita takes that last projector, so the list now overstates what is free and the server
        // refuses Paul's request for one; the store keeps three entries.
        OtherPhone(server.baseUrl(), "rita", "Rita#2030").bookEquipment(1, 1, "${booking.date} 09:00 AM", "${booking.date} 10:00 AM")
        assertEquals("Entered Quantity is not available for the Equipment Type Projector",
            quantity(0) { TestApp.tap(it.findViewById<RadioButton>(R.id.onerbt)) })
        assertEquals(3, server.equipmentReservations().size)
    }

    @Test
    fun aClashWithABookingMadeMeanwhileIsRefusedWithItsMessage() {
        val booking = seatSearch("paul", "Paul#2030")
        // Rita takes seat 2 from 10 to 12, overlapping Paul's 9 to 11 search after the list was
        // loaded. Booking D102 is refused with the server's message, and only her entry is stored.
        OtherPhone(server.baseUrl(), "rita", "Rita#2030").book(2, "${booking.date} 10:00 AM", "${booking.date} 12:00 PM")
        assertEquals("You already have a reservation at the same time, new reservation cannot be made.",
            booking.answer(booking.book("D102")))
        assertEquals(listOf(2), server.reservations().map { it.userId })
    }
}
