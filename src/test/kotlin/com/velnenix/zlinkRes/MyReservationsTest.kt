/*
 * Checks the My Reservations page against the test server. The tests cover seat and equipment
 * lists in two tabs, swipe to refresh, changing the end time, date entry under a French locale,
 * cancelling, check in and out, the location sent with the room list, and the check-in offer right
 * after login. Mine books seats through OtherPhone, a second client on the same account, before it
 * opens the page, so the first load already shows those bookings. Changes made later through that
 * client appear only after a refresh or a tab switch.
 */
package com.velnenix.zlinkRes

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.support.v4.widget.SwipeRefreshLayout
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TabHost
import com.velnenix.zlinkRes.Fragment.MyReservationPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import reservation.ReservationServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MyReservationsTest {

    @get:Rule
    val app = ServerRule()
    private val server get() = app.server

    /** Logs paul in, books through his other phone and opens My Reservations from the drawer. */
    private inner class Mine(vararg seats: Pair<Int, String>, loggedIn: Home? = null) {
        /**
         * A Home passed in is reused so its session stays the same; otherwise a fresh login is
         * made.
         */
        val home = loggedIn ?: TestApp.login(server, "paul", "Paul#2030")
        /**
         * The date is the booking page's default, so every booking falls on the day the page would
         * search.
         */
        val date = Booking(home).date
        val phone = OtherPhone(server.baseUrl(), "paul", "Paul#2030")
        lateinit var page: MyReservationPage

        init {
            // Each pair is a seat id and a "from-to" span split on "-". For example, 3 to "09:00
            // AM-11:00 AM" books seat 3 from 09:00 AM to 11:00 AM on that date. A span without "-"
            // throws at index 1.
            seats.forEach { (seat, hours) -> phone.book(seat, "$date ${hours.split("-")[0]}", "$date ${hours.split("-")[1]}") }
            open()
        }

        fun open() {
            TestApp.choose(home, "My Reservations")
            // The fragment's view is created after the page is chosen, so it is waited for before
            // page is set.
            assertTrue(TestApp.waitFor { (home.fragmentManager.findFragmentById(R.id.frameLayout) as? MyReservationPage)?.view != null })
            page = home.fragmentManager.findFragmentById(R.id.frameLayout) as MyReservationPage
        }

        fun settle() = TestApp.settle()

        fun rows(listId: Int = R.id.myreservationlist) = TestApp.rows(page.view!!, listId)
        fun text(row: View, id: Int) = TestApp.text(row, id)
        fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE
        fun press(button: View, confirm: Boolean = false) = TestApp.press(button, confirm)
        fun nextDialog(before: android.app.Dialog?) = TestApp.nextDialog(before)
    }

    /**
     * Tapping the field opens a time picker as the latest dialog; the hour is set with minute 0
     * and then confirmed.
     */
    private fun pickTime(field: EditText, hour: Int) {
        TestApp.tap(field)
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, 0)
        TestApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun bothTabsListWhatTheServerHoldsWithTheButtonsEachRowAllows() {
        val home = TestApp.login(server, "paul", "Paul#2030")
        val booking = Booking(home)
        booking.times(9, 11)
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
        // The seat is booked through the page itself, while the equipment is booked through the
        // second client.
        booking.answer(booking.book("D103"))
        val phone = OtherPhone(server.baseUrl(), "paul", "Paul#2030")
        phone.bookEquipment(2, 3, "${booking.date} 09:00 AM", "${booking.date} 10:00 AM")

        val mine = Mine(loggedIn = home)
        val row = mine.rows().single()
        assertEquals(listOf("1.02", "D103", "${booking.date} 09:00 AM"), listOf(mine.text(row, R.id.roomTxt),
            mine.text(row, R.id.seatroomListTxt), mine.text(row, R.id.fromTxt)))
        // A fresh reservation offers Check In, with cancel and modify both visible.
        assertEquals("Check In", mine.text(row, R.id.checkinoroutBtn))
        assertTrue(mine.shown(row, R.id.cancelBtn) && mine.shown(row, R.id.modifyBtn))

        // This booking is made after the page loaded, so it appears only once the list is
        // refreshed.
        phone.book(4, "${booking.date} 01:00 PM", "${booking.date} 02:00 PM")
        val swipe = mine.page.view!!.findViewById<SwipeRefreshLayout>(R.id.swipeMyWorkSpace)
        val now = SystemClock.uptimeMillis()
        // A down near the top, then an up 590 px lower 300 ms later, forms the pull that starts
        // the refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10f, 600f, 0))
        mine.settle()
        assertEquals(listOf("D103", "D104"), mine.rows().map { mine.text(it, R.id.seatroomListTxt) })

        // Tab 1 holds the equipment list.
        mine.page.view!!.findViewById<TabHost>(R.id.tab_host).currentTab = 1
        mine.settle()
        val equipment = mine.rows(R.id.myequipmentlist).single()
        assertEquals(listOf("Laptop", "3"), listOf(mine.text(equipment, R.id.equipmentTx), mine.text(equipment, R.id.quantityTxt)))
    }

    @Test
    fun aModifiedTimeIsStoredAndARefusedOneChangesNothing() {
        val mine = Mine(3 to "09:00 AM-11:00 AM")
        // Another user holds the same seat from 01:00 PM to 02:00 PM, so an end time of 2 PM
        // clashes while noon does not.
        OtherPhone(server.baseUrl(), "rita", "Rita#2030").book(3, "${mine.date} 01:00 PM", "${mine.date} 02:00 PM")
        fun modify(toHour: Int): String {
            val before = ShadowDialog.getLatestDialog()
            TestApp.tap(mine.rows().single().findViewById(R.id.modifyBtn))
            val dialog = mine.nextDialog(before)
            pickTime(dialog.findViewById(R.id.toModifyTime), toHour)
            return mine.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        }
        assertEquals("Reservation Modified.", modify(12))
        // Both the server's end time and the row change to 12:00 PM.
        assertEquals("${mine.date} 12:00 PM", server.reservations()[0].toTime)
        assertEquals("${mine.date} 12:00 PM", mine.text(mine.rows().single(), R.id.toTxt))

        assertEquals("A reservation already exists for the workspace on the selected date and time. Your reservation cannot be modified.", modify(14))
        // A refused change leaves the stored end time at 12:00 PM.
        assertEquals("${mine.date} 12:00 PM", server.reservations()[0].toTime)

        val before = ShadowDialog.getLatestDialog()
        TestApp.tap(mine.rows().single().findViewById(R.id.modifyBtn))
        val dialog = mine.nextDialog(before)
        // Picking hour 20 is turned down by the page itself: its date picker message is shown as a
        // toast, and the field keeps 12:00 PM.
        pickTime(dialog.findViewById(R.id.toModifyTime), 20)
        assertEquals(mine.page.datepickermessage, ShadowToast.getTextOfLatestToast())
        assertEquals("12:00 PM", dialog.findViewById<EditText>(R.id.toModifyTime).text.toString())
    }

    @Test
    fun aDatePickedUnderAFrenchLocaleIsWrittenAsTheServerReadsIt() {
        val mine = Mine(3 to "09:00 AM-11:00 AM")
        val locale = Locale.getDefault()
        // The locale is changed only inside try, and finally restores it so later tests keep their
        // format.
        Locale.setDefault(Locale.FRANCE)
        try {
            val dialog = mine.nextDialog(ShadowDialog.getLatestDialog().also { TestApp.tap(mine.rows().single().findViewById(R.id.modifyBtn)) })
            TestApp.tap(dialog.findViewById(R.id.toModifyDate))
            // Confirming the picker unchanged must write the date in the same text form the list
            // uses, not the French form.
            TestApp.tap((ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            assertEquals(mine.date, dialog.findViewById<EditText>(R.id.toModifyDate).text.toString())
            pickTime(dialog.findViewById(R.id.toModifyTime), 12)
            assertEquals("Reservation Modified.", mine.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE)))
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals("${mine.date} 12:00 PM", server.reservations()[0].toTime)
    }

    @Test
    fun aCancelledReservationLeavesTheServerAndTheList() {
        val mine = Mine(3 to "09:00 AM-10:00 AM", 4 to "10:00 AM-11:00 AM")
        // Cancel asks for confirmation, which confirm = true accepts; the first row, seat 3, goes
        // and the row for D104 stays.
        assertEquals("Cancelled Successfully.", mine.press(mine.rows()[0].findViewById<Button>(R.id.cancelBtn), confirm = true))
        assertEquals(listOf(ReservationServer.CANCELLED, ReservationServer.RESERVED), server.reservations().map { it.status })
        assertEquals(listOf("D104"), mine.rows().map { mine.text(it, R.id.seatroomListTxt) })

        // The remaining reservation is cancelled through the second client, so the page's own
        // cancel of it gets "Failed.".
        mine.phone.post("CancelReservationRequest", mapOf("ReservationId" to server.reservations()[1].id.toString()))
        assertEquals("Failed.", mine.press(mine.rows()[0].findViewById<Button>(R.id.cancelBtn), confirm = true))
    }

    @Test
    fun anEquipmentReservationIsCancelled() {
        val mine = Mine()
        // Booked after the page opened, so the equipment tab shows it only once that tab is
        // selected.
        mine.phone.bookEquipment(1, 1, "${mine.date} 09:00 AM", "${mine.date} 10:00 AM")
        mine.page.view!!.findViewById<TabHost>(R.id.tab_host).currentTab = 1
        mine.settle()
        assertEquals("Cancelled Successfully.", mine.press(mine.rows(R.id.myequipmentlist).single().findViewById(R.id.eqpCancelbutton), confirm = true))
        assertEquals(ReservationServer.CANCELLED, server.equipmentReservations().single().status)
        assertEquals(0, mine.rows(R.id.myequipmentlist).size)

        mine.phone.bookEquipment(1, 1, "${mine.date} 11:00 AM", "${mine.date} 12:00 PM")
        // Switching to tab 0 and back again reloads the equipment list, so the new booking
        // appears.
        mine.page.view!!.findViewById<TabHost>(R.id.tab_host).apply { currentTab = 0; mine.settle(); currentTab = 1 }
        mine.settle()
        // Cancelled through the second client first, so the page's cancel gets the equipment
        // failure text "Cancelled Failed.".
        mine.phone.post("CancelEquipmentReservationRequest", mapOf("ReservationId" to server.equipmentReservations()[1].id.toString()))
        assertEquals("Cancelled Failed.", mine.press(mine.rows(R.id.myequipmentlist).single().findViewById(R.id.eqpCancelbutton), confirm = true))
    }

    @Test
    fun theRoomListIsAskedForWithTheFixThePhoneHasNow() {
        val home = TestApp.login(server, "paul", "Paul#2030")
        // The fix is set after login but before the page opens, and the page keeps those
        // coordinates as strings.
        TestApp.phoneAt(51.5007, -0.1246)
        val mine = Mine(loggedIn = home)
        assertEquals("51.5007" to "-0.1246", mine.page.stringLatitude to mine.page.stringLongitude)
    }

    @Test
    fun checkInAndOutAreRecordedAndTheRowFollows() {
        val mine = Mine(3 to "09:00 AM-11:00 AM")
        // After check in the button reads Check Out and cancel and modify are hidden; after check
        // out the row leaves the list.
        assertEquals("Checked In Successfully.", mine.press(mine.rows().single().findViewById(R.id.checkinoroutBtn)))
        assertEquals(ReservationServer.CHECKED_IN, server.reservations().single().status)
        val row = mine.rows().single()
        assertEquals("Check Out", mine.text(row, R.id.checkinoroutBtn))
        assertTrue(!mine.shown(row, R.id.cancelBtn) && !mine.shown(row, R.id.modifyBtn))
        assertEquals("Checked Out Successfully.", mine.press(row.findViewById(R.id.checkinoroutBtn)))
        assertEquals(ReservationServer.CHECKED_OUT, server.reservations().single().status)
        assertEquals(0, mine.rows().size)
    }

    @Test
    fun rightAfterLoginNearbyReservationsAreOfferedForCheckIn() {
        val headquarters = 51.5007 to -0.1246
        val phone = OtherPhone(server.baseUrl(), "paul", "Paul#2030")
        // The date is written as dd MMM yyyy in US English from bookableDay, the same form used in
        // the other bookings.
        val date = java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).format(bookableDay().time)
        phone.book(3, "$date 09:00 AM", "$date 10:00 AM")
        fun offered(home: Home): AlertDialog {
            assertTrue(TestApp.waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.alertmessage) != null } == true })
            return ShadowDialog.getLatestDialog() as AlertDialog
        }

        // A login at the reservation's location with one open booking offers check in to that
        // workspace.
        val near = TestApp.login(server, "paul", "Paul#2030", headquarters)
        val one = offered(near)
        assertEquals("Do you want to Check In to the Workspace 1.02?", TestApp.message(one))
        TestApp.tap(one.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(TestApp.waitFor { ShadowDialog.getLatestDialog().let { it !== one && it.findViewById<View>(R.id.alertmessage) != null } })
        assertEquals("Checked In Successfully.", TestApp.message(ShadowDialog.getLatestDialog() as AlertDialog))
        assertEquals(ReservationServer.CHECKED_IN, server.reservations().single().status)
        TestApp.logOut(near)

        // With the first booking checked in, two more make a multiple offer, and accepting it
        // opens My Reservations.
        phone.book(4, "$date 11:00 AM", "$date 12:00 PM")
        phone.book(5, "$date 01:00 PM", "$date 02:00 PM")
        val twice = TestApp.login(server, "paul", "Paul#2030", headquarters)
        val several = offered(twice)
        assertEquals("You have multiple reservations to Check In. Do you want to proceed?", TestApp.message(several))
        TestApp.tap(several.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(TestApp.waitFor { twice.fragmentManager.findFragmentById(R.id.frameLayout) is MyReservationPage })
        TestApp.logOut(twice)

        // Logged in without a location: waitFor only lets two seconds pass, after which no dialog
        // may be showing and My Reservations must not have opened.
        val far = TestApp.login(server, "paul", "Paul#2030")
        val asked = System.currentTimeMillis()
        TestApp.waitFor { System.currentTimeMillis() - asked > 2000 }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        assertTrue(far.fragmentManager.findFragmentById(R.id.frameLayout) !is MyReservationPage)
    }
}
