/*
 * Checks the booking page's choosers, pickers, search, filter and landscape layout for an admin
 * and an ordinary user. Each test wraps the logged-in home in a Booking and sets dates and times
 * through the picker dialogs. It picks spinner items by text and compares the listed seats, rooms
 * or equipment with what other users booked beforehand through OtherPhone. A choice in one chooser
 * loads the next from the server, so select waits for each spinner to fill before choosing. One
 * test stops the server to see a failed search reported as a toast.
 */
package com.velnenix.zlinkRes

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookingPageTest {

    @get:Rule
    val app = ServerRule()
    private val server get() = app.server

    /**
     * True only when the view is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private fun visible(booking: Booking, id: Int) = booking.view.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun eachSpaceTypeShowsItsOwnChoosersFilledFromTheServer() {
        val booking = Booking(TestApp.login(server, "admin", "Admin#2030"))
        booking.settle()
        // The admin starts on a space type that uses the combined floor spinner, with the site and
        // building spinners hidden.
        assertTrue(visible(booking, R.id.floorSpinner) && !visible(booking, R.id.siteSpinner) && !visible(booking, R.id.buildingSpinner))
        // The first item is the "--Select--" placeholder, and each floor reads as site / building
        // / floor.
        assertEquals(listOf("--Select--", "Headquarters / Tower A / Floor 1", "Headquarters / Tower A / Floor 2",
            "Headquarters / Tower B / Ground Floor", "Harbour Office / Dock House / Floor 1"), booking.items(R.id.floorSpinner))
        assertTrue(visible(booking, R.id.bookedBySpinner) && visible(booking, R.id.spclRoomRbt))
        // Booked-by defaults to the logged-in admin's own name.
        assertEquals("Ada Admin", booking.view.findViewById<Spinner>(R.id.bookedBySpinner).selectedItem.toString())
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 2")
        // floorvalue holds "2" once Floor 2 of Tower A is chosen.
        assertEquals("2", booking.page.floorvalue)

        // Equipment swaps the floor spinner for separate site and building spinners, and choosing
        // Harbour Office and then Dock House sets their values to "2" and "3".
        TestApp.tap(booking.view.findViewById<RadioButton>(R.id.eqpmntRbt))
        booking.settle()
        assertTrue(!visible(booking, R.id.floorSpinner) && visible(booking, R.id.siteSpinner) && visible(booking, R.id.buildingSpinner))
        booking.select(R.id.siteSpinner, "Harbour Office")
        assertEquals("2", booking.page.sitevalue)
        booking.select(R.id.buildingSpinner, "Dock House")
        assertEquals("3", booking.page.buildingvalue)

        // Team rooms bring the floor spinner back and hide the site spinner again.
        TestApp.tap(booking.view.findViewById<RadioButton>(R.id.tmRoomRbt))
        booking.settle()
        assertTrue(visible(booking, R.id.floorSpinner) && !visible(booking, R.id.siteSpinner))
    }

    @Test
    fun pickersTakeAValidRangeAndRefuseOneOutsideTheHours() {
        val booking = Booking(TestApp.login(server, "paul", "Paul#2030"))
        // Paul sees neither the booked-by spinner nor the special-room choice that the admin gets.
        assertTrue(!visible(booking, R.id.bookedBySpinner) && !visible(booking, R.id.spclRoomRbt))
        // times picks both dates on the booking day, then sets the end time before the start time.
        booking.times(9, 10)
        assertEquals(booking.date, booking.field(R.id.fromDateTxt))
        assertEquals("09:00 AM", booking.field(R.id.fromTimeTxt))
        assertEquals("10:00 AM", booking.field(R.id.toTimeTxt))
        // With from and to on the same day, the recurrence box stays unchecked.
        assertTrue(!booking.view.findViewById<CheckBox>(R.id.recurChk).isChecked)
        // pickTime passes minute / 15 to the picker, so 45 and 15 become quarter indexes 3 and 1;
        // only the later 9:15 pick is checked.
        booking.pickTime(R.id.fromTimeTxt, 8, 45)
        booking.pickTime(R.id.fromTimeTxt, 9, 15)
        assertEquals("09:15 AM", booking.field(R.id.fromTimeTxt))

        // An end at 7:30 PM is past the hours, so the page shows datepickermessage as a toast and
        // keeps the previous 10:00 AM.
        booking.pickTime(R.id.toTimeTxt, 19, 30)
        assertEquals(booking.page.datepickermessage, ShadowToast.getTextOfLatestToast())
        assertEquals("10:00 AM", booking.field(R.id.toTimeTxt))

        // Moving the end date one day later checks the recurrence box on its own.
        booking.pickDate(R.id.toDataTxt, 1)
        assertTrue(booking.view.findViewById<CheckBox>(R.id.recurChk).isChecked)
    }

    @Test
    fun searchListsExactlyWhatIsFree() {
        // Before the 9 to 11 search, Rita takes seat 1 from 9 to 10, which overlaps it, and seat 2
        // from 2 to 3 PM, which does not.
        val other = OtherPhone(server.baseUrl(), "rita", "Rita#2030")
        val booking = Booking(TestApp.login(server, "paul", "Paul#2030"))
        other.book(1, "${booking.date} 09:00 AM", "${booking.date} 10:00 AM")
        other.book(2, "${booking.date} 02:00 PM", "${booking.date} 03:00 PM")
        other.book(10, "${booking.date} 10:30 AM", "${booking.date} 11:00 AM")
        OtherPhone(server.baseUrl(), "admin", "Admin#2030").book(9, "${booking.date} 08:00 AM", "${booking.date} 05:00 PM")
        booking.times(9, 11)
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
        // D101 is seat 1, so it alone drops out; D102 stays because its booking lies outside the 9
        // to 11 window.
        assertEquals(listOf("D102", "D103", "D104"), booking.listed())

        TestApp.tap(booking.view.findViewById<RadioButton>(R.id.tmRoomRbt))
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
        // After the switch to team rooms, the floor is chosen again and both of its rooms are
        // listed as free.
        assertEquals(listOf("1.10", "1.11"), booking.listed())

        TestApp.tap(booking.view.findViewById<RadioButton>(R.id.wrkSpaceRbt))
        booking.select(R.id.floorSpinner, "Headquarters / Tower B / Ground Floor")
        // A floor without workspaces gives an empty list and a toast.
        assertEquals(emptyList<String>(), booking.listed())
        assertEquals("No Workspaces exist.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theFilterNarrowsTheListAndResetBringsItBack() {
        val booking = Booking(TestApp.login(server, "paul", "Paul#2030"))
        booking.times(9, 11)
        booking.select(R.id.floorSpinner, "Headquarters / Tower A / Floor 1")
        assertEquals(listOf("D101", "D102", "D103", "D104"), booking.listed())
        // Fills the filter dialog's room, function and seat fields and presses OK; the room-only
        // call below shows that an empty field does not narrow the list.
        fun filter(room: String, function: String, seat: String) {
            TestApp.tap(booking.view.findViewById(R.id.filterFloatingButton))
            val dialog = booking.dialog() as android.app.AlertDialog
            dialog.findViewById<EditText>(R.id.roomNoFilterTxt).setText(room)
            dialog.findViewById<EditText>(R.id.spaceFunctionFilterTxt).setText(function)
            dialog.findViewById<EditText>(R.id.filterseatnotxt).setText(seat)
            TestApp.tap(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        }
        // Room 1.02 holds D103 and D104, so the room filter alone leaves those two.
        filter("1.02", "", "")
        assertEquals(listOf("D103", "D104"), booking.listed())
        filter("", "open", "D104")
        assertEquals(listOf("D104"), booking.listed())
        // The negative button resets the filter, and after settle all four seats are back.
        TestApp.tap(booking.view.findViewById(R.id.filterFloatingButton))
        TestApp.tap((booking.dialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE))
        booking.settle()
        assertEquals(listOf("D101", "D102", "D103", "D104"), booking.listed())
    }

    @Test
    fun equipmentSearchShowsTheFreeQuantityOfEachItemOrItsFailure() {
        // Rita takes two of equipment type 1, the projector, from 9 to 10, so the 9 to 10 search
        // in Tower A shows one projector left and eight laptops.
        val other = OtherPhone(server.baseUrl(), "rita", "Rita#2030")
        val booking = Booking(TestApp.login(server, "paul", "Paul#2030"))
        other.bookEquipment(1, 2, "${booking.date} 09:00 AM", "${booking.date} 10:00 AM")
        TestApp.tap(booking.view.findViewById<RadioButton>(R.id.eqpmntRbt))
        booking.times(9, 10)
        booking.select(R.id.siteSpinner, "Headquarters")
        booking.select(R.id.buildingSpinner, "Tower A")
        val rows = booking.rows().map {
            it.findViewById<TextView>(R.id.equipmentTxt).text.toString() + " " + it.findViewById<TextView>(R.id.quantityTxt).text
        }
        assertEquals(listOf("Projector 1", "Laptop 8"), rows)
        // With the server stopped, the next search fails; the loading screen must be dismissed and
        // the failure shown as a toast.
        server.stop()
        booking.select(R.id.buildingSpinner, "Tower B")
        assertTrue(!booking.page.commonLoadingBar!!.loadScreen!!.isShowing)
        assertEquals("Search list failed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscapeTheExpandIconHidesAndShowsTheChoosers() {
        val booking = Booking(TestApp.login(server, "paul", "Paul#2030"))
        val expand = booking.view.findViewById<ImageView>(R.id.expandIcon)
        assertTrue(expand.visibility == View.VISIBLE)
        // Each tap toggles the chooser layout: the first hides it, the second shows it again.
        TestApp.tap(expand)
        assertTrue(!visible(booking, R.id.bookinglayoutConst))
        TestApp.tap(expand)
        assertTrue(visible(booking, R.id.bookinglayoutConst))
    }
}
