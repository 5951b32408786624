package com.velnenix.zlinkRes

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TabHost
import android.widget.TextView
import com.velnenix.zlinkRes.Fragment.ActiveReservationPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import reservation.ReservationServer
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ActiveReservationsTest {

    private lateinit var server: ReservationServer
    private val date = SimpleDateFormat("dd MMM yyyy", Locale.US).format(bookableDay().time)
    private lateinit var page: ActiveReservationPage

    @Before
    fun start() {
        TestApp.reset()
        server = ReservationServer.start()
        val rita = OtherPhone(server.baseUrl(), "rita", "Rita#2030")
        rita.book(1, "$date 09:00 AM", "$date 10:00 AM")
        rita.post("InsertEquipmentReservations", mapOf("EquipmentTypeId" to "1", "quantity" to "2", "SiteId" to "1",
            "BuildingId" to "1", "FromTime" to "$date 09:00 AM", "ToTime" to "$date 10:00 AM", "BookedForUserId" to "-1",
            "recurrencePatternId" to "1", "RecurOn" to "1", "SelectedWeekDay" to ""))
        OtherPhone(server.baseUrl(), "paul", "Paul#2030").book(110, "$date 11:00 AM", "$date 12:00 PM", seat = false)
        val home = TestApp.login(server, "admin", "Admin#2030")
        TestApp.tap(TestApp.withText(home.findViewById<NavigationView>(R.id.nav_view), "Active Reservations")!!)
        assertTrue(TestApp.waitFor { (home.fragmentManager.findFragmentById(R.id.frameLayout) as? ActiveReservationPage)?.view != null })
        page = home.fragmentManager.findFragmentById(R.id.frameLayout) as ActiveReservationPage
        TestApp.settle()
    }

    @After
    fun stop() = server.stop()

    private fun rows(listId: Int = R.id.myreservationlist): List<View> =
        page.view!!.findViewById<RecyclerView>(listId).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun everyUsersActiveRequestsAreListed() {
        assertEquals(listOf("1.01" to "$date 09:00 AM", "1.10" to "$date 11:00 AM"), rows().map { text(it, R.id.roomTxt) to text(it, R.id.fromTxt) })
        assertEquals(listOf(2, 3), server.reservations().map { it.userId })
        page.view!!.findViewById<TabHost>(R.id.tab_host).currentTab = 1
        TestApp.settle()
        assertEquals(listOf("Projector" to "2"), rows(R.id.myequipmentlist).map { text(it, R.id.equipmentTx) to text(it, R.id.quantityTxt) })
    }

    @Test
    fun anotherUsersRequestIsModifiedAndCancelledFromThisPage() {
        val before = ShadowDialog.getLatestDialog()
        TestApp.tap(rows()[1].findViewById(R.id.modifyBtn))
        val modify = TestApp.nextDialog(before)
        TestApp.tap(modify.findViewById<EditText>(R.id.toModifyTime))
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(13, 0)
        TestApp.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("Reservation Modified.", TestApp.press(modify.getButton(DialogInterface.BUTTON_POSITIVE)))
        assertEquals("$date 01:00 PM", server.reservations()[1].toTime)

        assertEquals("Cancelled Successfully.", TestApp.press(rows()[0].findViewById(R.id.cancelBtn), confirm = true))
        assertEquals(ReservationServer.CANCELLED, server.reservations()[0].status)
        assertEquals(listOf("1.10"), rows().map { text(it, R.id.roomTxt) })

        OtherPhone(server.baseUrl(), "paul", "Paul#2030").post("CancelReservationRequest",
            mapOf("ReservationId" to server.reservations()[1].id.toString()))
        assertEquals("Cancelled Failed.", TestApp.press(rows()[0].findViewById(R.id.cancelBtn), confirm = true))
    }
}
