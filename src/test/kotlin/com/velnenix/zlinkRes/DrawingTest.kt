/*
 * Drives the floor drawing screen end to end against a test server. A search on the booking page
 * fixes a date and a 9 to 11 window, then View on a listed seat or room opens the drawing. The
 * tests check where seats are placed, which symbols blink, what a tap shows and what a long touch
 * books. The helpers are used in order: search logs in and fills the times, view waits for the
 * drawing to load, and back returns to the same booking page so that a second view reuses its
 * search. Server state, such as subscriptions and the kiosk timeout, is set before the screen that
 * reads it opens.
 */
package com.velnenix.zlinkRes

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import com.GaltaVia.iWhizTab.blinkingHandles
import com.GaltaVia.iWhizTab.engineOf
import com.GaltaVia.iWhizTab.symbolsOn
import com.GaltaVia.iWhizTab.touchDrawing
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawingTest {

    @get:Rule
    val app = ServerRule()
    /**
     * A getter rather than a stored value, so it reads the server the rule holds when the test
     * runs, not when the test object is built.
     */
    private val server get() = app.server

    @Before
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Searches the first floor at 9-11 (team rooms with rooms) and presses View on a row. */
    private fun view(booking: Booking, row: String, rooms: Boolean = false): Drawing {
        // The radio is tapped before the floor is chosen, so the row looked up below comes from
        // the room list.
        if (rooms) TestApp.tap(booking.view.findViewById<RadioButton>(R.id.tmRoomRbt))
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
        // The row is found by its listed label; a label missing from the list gives index -1, and
        // the lookup throws.
        TestApp.tap(booking.rows()[booking.listed().indexOf(row)].findViewById(R.id.drawingViewBtn))
        val drawing = TestApp.next(booking.home, Drawing::class.java)
        // Opening counts as done only once the loading dialog has closed.
        assertTrue(TestApp.waitFor { drawing.commonLoadingBar?.loadScreen?.isShowing == false })
        // the seats, the room and the outline mode come back from the server after the drawing opens
        val opened = System.currentTimeMillis()
        // Polls for a blinking symbol for up to about two seconds; an empty result is allowed,
        // since a room without a subscribed outline never blinks.
        TestApp.waitFor { engineOf(drawing).blinkingHandles().isNotEmpty() || System.currentTimeMillis() - opened > 2000 }
        return drawing
    }

    /** Leaves the drawing for the booking page, as Back does. */
    private fun back(drawing: Drawing, booking: Booking) {
        // Finishing the drawing and restarting the home activity acts like the Back key, so the
        // booking page keeps its earlier search.
        drawing.finish()
        TestApp.controllerOf(booking.home).restart().resume()
        TestApp.settle()
    }

    private fun search(user: String, password: String, daysAfter: Int = 0): Booking {
        val booking = Booking(TestApp.login(server, user, password))
        // Both dates use the same day offset, so the window is 9 to 11 on one day.
        booking.pickDate(R.id.toDataTxt, daysAfter)
        booking.pickDate(R.id.fromDateTxt, daysAfter)
        booking.pickTime(R.id.toTimeTxt, 11, 0)
        booking.pickTime(R.id.fromTimeTxt, 9, 0)
        return booking
    }

    @Test
    fun viewOnASeatPlacesTheFloorsSeatsAndBlinksTheChosenOne() {
        val drawing = view(search("paul", "Paul#2030"), "D103")
        val seats = engineOf(drawing).symbolsOn("Seats")
        // Five seats are placed on the floor, in the engine's order; the one at 250.0, 90.0
        // belongs to the searched row.
        assertEquals(listOf(listOf(120.5, 80.25), listOf(143.5, 80.25), listOf(250.0, 90.0), listOf(273.0, 90.0), listOf(296.0, 90.0)),
            seats.values.toList())
        // Only the chosen seat blinks: exactly one handle, the key of the symbol at 250.0, 90.0.
        assertEquals(listOf(seats.entries.first { it.value == listOf(250.0, 90.0) }.key), engineOf(drawing).blinkingHandles())
    }

    @Test
    fun aRoomBlinksOnlyWithASubscribedOutlineAndATapShowsItsTooltip() {
        val booking = search("paul", "Paul#2030")
        val plain = view(booking, "1.10", rooms = true)
        // Without a subscription, the room's outline does not blink.
        assertEquals(emptyList<String>(), engineOf(plain).blinkingHandles())
        back(plain, booking)

        // After this subscription the same room opens again, this time with its handle blinking.
        server.subscribe(2)
        val drawing = view(booking, "1.10", rooms = true)
        assertEquals(listOf("1C10"), engineOf(drawing).blinkingHandles())
        // A short tap at 130, 150 falls inside that room and opens a popup window with the room's
        // details.
        touchDrawing(drawing, 130.0, 150.0)
        val tooltip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(TestApp.waitFor { tooltip.isShowing })
        assertEquals("Room No.: 1.10\nSpace Function: Team Room\nCapacity: 8\nArea: 32 m2\n",
            (tooltip.contentView as android.widget.TextView).text.toString())
        // Back dismisses the tooltip.
        drawing.onBackPressed()
        assertTrue(!tooltip.isShowing)
    }

    @Test
    fun aLongTouchOnTheChosenSeatOrRoomBooksIt() {
        val booking = search("paul", "Paul#2030")
        val drawing = view(booking, "D103")
        // The seat is picked by its x coordinate of 250.0, so the touch lands on the symbol that
        // blinked for the searched row.
        val seat = engineOf(drawing).symbolsOn("Seats").values.first { it[0] == 250.0 }
        // With hold = true the touch is a long press, which books the seat instead of showing a
        // tooltip.
        touchDrawing(drawing, seat[0], seat[1], hold = true)
        assertEquals("Reservation Confirmed.", TestApp.press(TestApp.dialog().getButton(DialogInterface.BUTTON_POSITIVE)))
        val held = server.reservations().single()
        // The single reservation is for user 3 and seat 3, starting at 09:00 AM on the searched
        // date.
        assertEquals(listOf(3, 3, "${booking.date} 09:00 AM"), listOf(held.userId, held.seatId, held.fromTime))

        back(drawing, booking)
        // With this subscription a room can be booked by long touch; the room path then asks for
        // an event name in a second dialog.
        server.subscribe(1)
        booking.pickTime(R.id.toTimeTxt, 14, 0)
        booking.pickTime(R.id.fromTimeTxt, 13, 0)
        val room = view(booking, "1.11", rooms = true)
        touchDrawing(room, 190.0, 150.0, hold = true)
        // The first dialog is accepted, and nextDialog waits for the event name dialog that
        // follows it.
        val event = TestApp.nextDialog(TestApp.dialog().also { TestApp.tap(it.getButton(DialogInterface.BUTTON_POSITIVE)) })
        event.findViewById<EditText>(R.id.eventNameTxt).setText("Planning")
        assertEquals("Reservation Confirmed.", TestApp.press(event.getButton(DialogInterface.BUTTON_POSITIVE)))
        // The room booking is the second reservation on the server, holding room 111 and the typed
        // event name.
        assertEquals(111 to "Planning", server.reservations()[1].let { it.roomId to it.eventName })
    }

    @Test
    fun aTimeTheServerRefusesShowsItsMessage() {
        // A date 14 days ahead lies outside what this user may book, so the server refuses it and
        // the page shows the matching message.
        val booking = search("rita", "Rita#2030", daysAfter = 14)
        val drawing = view(booking, "D103")
        val seat = engineOf(drawing).symbolsOn("Seats").values.first { it[0] == 250.0 }
        touchDrawing(drawing, seat[0], seat[1], hold = true)
        assertEquals("Workspace booking can be done only 14 days in advance.",
            TestApp.press(TestApp.dialog().getButton(DialogInterface.BUTTON_POSITIVE)))
        // A refused booking leaves the server with no reservation at all.
        assertTrue(server.reservations().isEmpty())
    }

    @Test
    fun theKioskCountdownLogsOutFromTheDrawing() {
        // The 300 second timeout and the kiosk flag are both set before login, so Home starts in
        // kiosk mode with that countdown.
        server.setKioskTimeout(300)
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).insertKiosk(1)
        val home = TestApp.login(server, "paul", "Paul#2030")
        // A kiosk opens on My Reservations, so Home is chosen to reach the booking page.
        TestApp.choose(home, "Home")
        val booking = Booking(home)
        booking.times(9, 11)
        val drawing = view(booking, "D103")
        // Idling the main looper for 301 seconds, one past the 300 second timeout, fires the
        // countdown while the drawing is in front.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        TestApp.next(drawing, LoginPage::class.java)
    }
}
