/*
 * Builds the form body for a booking call from the drawing's current booking input, mixing in a
 * few fixed and derived entries, and passes the raw reply string to the given listener. Volley
 * calls getParams when it encodes the body, so fields are read at send time, not at construction.
 * Volley sends these params only for methods that carry a body, such as POST.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users

class BookRequest(private var drawing: Drawing, private var url: String, method: Int, bookUrl: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener?) : StringRequest(method, bookUrl, listener, errorListener) {
    /**
     * Every bookInput read uses !!, so a null bookInput throws NullPointerException while the body
     * is built. Numeric and boolean fields become text through toString.
     */
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["Id"] = drawing.bookInput!!.id
        params["RoomNo"] = drawing.bookInput!!.roomNo
        params["SeatNo"] = drawing.bookInput!!.seatNo
        params["FromTime"] = drawing.bookInput!!.fromTime
        params["ToTime"] = drawing.bookInput!!.toTime
        params["FloorId"] = drawing.bookInput!!.floorId
        params["isSeat"] = drawing.bookInput!!.isSeat
        params["DrawingId"] = drawing.bookInput!!.drawingId.toString()
        params["timeOffset"] = drawing.bookInput!!.timeOffset.toString()
        params["SpaceFunction"] = drawing.bookInput!!.spaceFunction.toString()
        params["isSpecialSeat"] = drawing.bookInput!!.isSpecialSeat.toString()
        params["BookedForUserId"] = drawing.bookInput!!.bookedForUserId
        params["recurrenceRangeId"] = "4"
        // EventName holds the drawing's event name only when the drawing is not a workspace;
        // otherwise the key is still sent, blank.
        params["EventName"] = if (!drawing.isWorkSpace) drawing.eventName else ""
        params["recurrencePatternId"] = drawing.bookInput!!.recurrencePatternId
        params["RecurOn"] = drawing.bookInput!!.recurOn
        params["SelectedWeekDay"] = drawing.bookInput!!.selectedWeekDay
        params["isModuleAdmin"] = drawing.bookInput!!.isModuleAdmin
        params["SiteId"] = drawing.bookInput!!.siteId.toString()
        params["BuildingId"] = drawing.bookInput!!.buildingId.toString()
        params["SpaceId"] = drawing.bookInput!!.buildingId.toString()
        params["isMyReservation"] = drawing.bookInput!!.isMyReservation
        // DeviceType is one of two fixed codes, chosen by the Users kiosk flag on each build.
        params["DeviceType"] = if(Users.getIsKiosk()) "13" else "6"
        return params
    }
}
