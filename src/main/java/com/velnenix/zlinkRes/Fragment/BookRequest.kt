/*
 * Builds the form parameters for a booking. The chosen slot comes from the BookingList, and the
 * other values are read from the booking page's widgets when Volley asks for the body. Widgets
 * dereferenced with !! must exist at that moment, or getParams throws a NullPointerException.
 * Reading the visitor name also clears it on the page.
 */
package com.velnenix.zlinkRes.Fragment

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.BookingList
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.R

import java.util.HashMap

class BookRequest(private val page: bookingPage, private val bookingList:BookingList, private val url: String, requestMethod:Int,
                  requestUrl:String, responseListener:Response.Listener<String>, errorListener:Response.ErrorListener)
    :StringRequest(requestMethod,requestUrl,responseListener,errorListener) {
    override fun getParams(): MutableMap<String, String> {
        val params = HashMap<String, String>()
        params["Id"] = bookingList.id.toString()
        params["RoomNo"] = bookingList.roomNo.toString()
        params["SeatNo"] = bookingList.seatNo.toString()
        params["FromTime"] = bookingList.fromTime.toString()
        params["ToTime"] = bookingList.toTime.toString()
        // The floor comes from the spinner's current DropDown item, not from bookingList, so it
        // reflects the screen at send time.
        params["FloorId"] = (page.floorSpinner!!.selectedItem as DropDown).id.toString()
        params["isSeat"] = bookingList.isSeat.toString()
        params["DrawingId"] = bookingList.drawingId.toString()
        params["timeOffset"] = bookingList.timeOffset.toString()
        params["SpaceFunction"] = bookingList.spaceFunctonName.toString()
        // The special seat flag follows the special room button only for workspace bookings; any
        // other type sends "false".
        if (page.wrkSpaceRbt!!.isChecked){
            params["isSpecialSeat"] = (page.spclRoomRbt!!.isChecked).toString()
        }
        else
            params["isSpecialSeat"] = (false).toString()
        // When the booked-for spinner is hidden, "-1" is sent in place of a user id.
        if (page.bookedForSpinner!!.visibility == View.VISIBLE)
            params["BookedForUserId"] = (page.bookedForSpinner!!.selectedItem as DropDown).id.toString()
        else
            params["BookedForUserId"] = "-1"
        params["recurrenceRangeId"] = 4.toString()
        // Only non-workspace bookings carry the event name; workspace bookings send an empty
        // string.
        params["EventName"] = if (!page.wrkSpaceRbt!!.isChecked) page.eventName else ""
        // With recurrence on, recurView must be non-null. The pattern is "1" if the daily button
        // is checked and "2" otherwise. RecurOn is the dropdown's item text while its layout is
        // visible, else "1". With recurrence off, 1, 1 and empty weekdays are sent.
        if (page.recurChk!!.isChecked) {
            val recurpopup = page.recurView
            params["recurrencePatternId"] = if (recurpopup!!.findViewById<RadioButton>(R.id.dialyRbtn).isChecked) "1" else "2"
            params["RecurOn"] = if (recurpopup.findViewById<ConstraintLayout>(R.id.recurlayout).visibility == View.VISIBLE) recurpopup.findViewById<Spinner>(R.id.recurdropdown).selectedItem.toString() else "1"
            params["SelectedWeekDay"] = page.getRecurValues()
        } else {
            params["recurrencePatternId"] = 1.toString()
            params["RecurOn"] = 1.toString()
            params["SelectedWeekDay"] = ""
        }
        params["isModuleAdmin"] = false.toString()
        params["SiteId"] = bookingList.siteId.toString()
        params["BuildingId"] = bookingList.buildingId.toString()
        params["SpaceId"] = bookingList.buildingId.toString()
        params["isMyReservation"] = false.toString()
        params["DeviceType"] = if (Users.IsKiosk) "13" else "6"
        // A null switch counts as off.
        params["IsVisitor"] = if (page.isVisitorSwitch != null) page.isVisitorSwitch!!.isChecked.toString() else false.toString()
        params["DonotNotify"] = if (page.donotnotifySwitch != null) page.donotnotifySwitch!!.isChecked.toString() else false.toString()
        params["VistorName"] = page.visitorName
        // Cleared after reading, so any later getParams call sends an empty visitor name.
        page.visitorName = ""

        return params

    }
}
