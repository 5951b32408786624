/*
 * Drives the Active Reservations page as the admin and checks that it lists other users' seat,
 * room and equipment requests, and that modify and cancel reach the server. Before each test, two
 * users book through OtherPhone clients. The admin then logs in and the test waits until the
 * page's fragment has a view, so every test starts from the same three server entries. Assertions
 * compare the rows read through TestApp with server.reservations() and
 * server.equipmentReservations(). Two tests change server state behind the page, so its cancel is
 * refused and shown as failed.
 */
package com.velnenix.zlinkRes

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TabHost
import com.velnenix.zlinkRes.Fragment.ActiveReservationPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import reservation.ReservationServer
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ActiveReservationsTest {

    @get:Rule
    val app = ServerRule()
    /**
     * A getter rather than a stored value, so each use reads the rule's server at that moment
     * instead of whatever it held when the test object was built.
     */
    private val server get() = app.server
    /**
     * Formatted with Locale.US and without a time, so "$date 09:00 AM" builds the same strings the
     * bookings send and the rows show, whatever the default locale.
     */
    private val date = SimpleDateFormat("dd MMM yyyy", Locale.US).format(bookableDay().time)
    private lateinit var page: ActiveReservationPage

    @Before
    fun start() {
        // Rita holds seat 1 from 9 to 10 and two of equipment type 1 in the same hour, and Paul
        // holds room 110 from 11 to 12, so the page starts with two rows in the room list and one
        // equipment row.
        val rita = OtherPhone(server.baseUrl(), "rita", "Rita#2030")
        rita.book(1, "$date 09:00 AM", "$date 10:00 AM")
        rita.bookEquipment(1, 2, "$date 09:00 AM", "$date 10:00 AM")
        OtherPhone(server.baseUrl(), "paul", "Paul#2030").book(110, "$date 11:00 AM", "$date 12:00 PM", seat = false)
        val home = TestApp.login(server, "admin", "Admin#2030")
        TestApp.choose(home, "Active Reservations")
        // as? yields null while the frame holds another fragment or none, so waitFor keeps polling
        // until this page's view exists; the hard cast on the next line relies on this wait.
        assertTrue(TestApp.waitFor { (home.fragmentManager.findFragmentById(R.id.frameLayout) as? ActiveReservationPage)?.view != null })
        page = home.fragmentManager.findFragmentById(R.id.frameLayout) as ActiveReservationPage
    }

    private fun rows(listId: Int = R.id.myreservationlist) = TestApp.rows(page.view!!, listId)
    private fun text(row: View, id: Int) = TestApp.text(row, id)

    @Test
    fun everyUsersActiveRequestsAreListed() {
        // Rita's 9 AM seat row in room 1.01 comes first, then Paul's 11 AM room 1.10; their server
        // entries carry user ids 2 and 3, not the admin's.
        assertEquals(listOf("1.01" to "$date 09:00 AM", "1.10" to "$date 11:00 AM"), rows().map { text(it, R.id.roomTxt) to text(it, R.id.fromTxt) })
        assertEquals(listOf(2, 3), server.reservations().map { it.userId })
        // The equipment list is on the second tab, and settle lets the switch finish before its
        // rows are read.
        page.view!!.findViewById<TabHost>(R.id.tab_host).currentTab = 1
        TestApp.settle()
        assertEquals(listOf("Projector" to "2"), rows(R.id.myequipmentlist).map { text(it, R.id.equipmentTx) to text(it, R.id.quantityTxt) })
    }

    @Test
    fun anotherUsersRequestIsModifiedAndCancelledFromThisPage() {
        // Taken before the tap so nextDialog can wait for a dialog other than this one.
        val before = ShadowDialog.getLatestDialog()
        // Row 1 is Paul's room 1.10; the time picker moves its end from 12:00 PM to 1:00 PM.
        TestApp.tap(rows()[1].findViewById(R.id.modifyBtn))
        val modify = TestApp.nextDialog(before)
        TestApp.tap(modify.findViewById<EditText>(R.id.toModifyTime))
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(13, 0)
        TestApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("Reservation Modified.", TestApp.press(modify.getButton(DialogInterface.BUTTON_POSITIVE)))
        assertEquals("$date 01:00 PM", server.reservations()[1].toTime)

        // Cancelling Rita's row goes through the confirm step; afterwards the server keeps her
        // entry with CANCELLED status, and the page drops it, leaving only 1.10.
        assertEquals("Cancelled Successfully.", TestApp.press(rows()[0].findViewById(R.id.cancelBtn), confirm = true))
        assertEquals(ReservationServer.CANCELLED, server.reservations()[0].status)
        assertEquals(listOf("1.10"), rows().map { text(it, R.id.roomTxt) })

        // Paul cancels his own booking from another client, so the row still shown here points at
        // an entry that is no longer reserved, and the page must report its refused cancel as a
        // failure.
        OtherPhone(server.baseUrl(), "paul", "Paul#2030").post("CancelReservationRequest",
            mapOf("ReservationId" to server.reservations()[1].id.toString()))
        assertEquals("Cancelled Failed.", TestApp.press(rows()[0].findViewById(R.id.cancelBtn), confirm = true))
    }

    @Test
    fun aDatePickedUnderAFrenchLocaleIsSentAsTheServerReadsIt() {
        val locale = Locale.getDefault()
        // The default locale is French only inside try, and finally restores it so later tests
        // format dates as before.
        Locale.setDefault(Locale.FRANCE)
        try {
            // also taps Modify only after the current latest dialog has been captured as its
            // receiver, so nextDialog waits for the new dialog.
            val modify = TestApp.nextDialog(ShadowDialog.getLatestDialog().also { TestApp.tap(rows()[1].findViewById(R.id.modifyBtn)) })
            TestApp.tap(modify.findViewById<EditText>(R.id.toModifyDate))
            TestApp.tap((ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            // The picker is accepted unchanged, and the field must still hold the US-formatted
            // date the server reads, not a French month name.
            assertEquals(date, modify.findViewById<EditText>(R.id.toModifyDate).text.toString())
            assertEquals("Reservation Modified.", TestApp.press(modify.getButton(DialogInterface.BUTTON_POSITIVE)))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun anEquipmentRequestIsCancelledAndARefusedCancelIsShownAsFailed() {
        val rita = OtherPhone(server.baseUrl(), "rita", "Rita#2030")
        // A second equipment request, type 2 from 11 to 12, puts two rows under the equipment tab.
        rita.bookEquipment(2, 1, "$date 11:00 AM", "$date 12:00 PM")
        page.view!!.findViewById<TabHost>(R.id.tab_host).currentTab = 1
        TestApp.settle()
        assertEquals("Cancelled Successfully.", TestApp.press(rows(R.id.myequipmentlist)[0].findViewById(R.id.eqpCancelbutton), confirm = true))
        // Only the first entry, booked in the setup, is cancelled; the one just booked stays
        // RESERVED.
        assertEquals(listOf(ReservationServer.CANCELLED, ReservationServer.RESERVED), server.equipmentReservations().map { it.status })
        // Rita cancels the remaining entry herself, so its row, still the only one listed, fails
        // to cancel from the page.
        rita.post("CancelEquipmentReservationRequest", mapOf("ReservationId" to server.equipmentReservations()[1].id.toString()))
        assertEquals("Cancelled Failed.", TestApp.press(rows(R.id.myequipmentlist).single().findViewById(R.id.eqpCancelbutton), confirm = true))
    }
}
