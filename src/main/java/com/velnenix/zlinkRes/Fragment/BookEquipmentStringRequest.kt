/*
 * Builds the form parameters for an equipment booking request from the chosen search result and
 * the booking page's widgets. Times, offset, equipment type and SpaceId come from the search
 * result. Booked-for user, quantity, recurrence, site and building are read from the page whenever
 * Volley asks for the parameters, so those widgets must still exist then. Room, seat, drawing and
 * event fields are sent as empty or fixed values.
 */
package com.velnenix.zlinkRes.Fragment

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.R
import kotlin.jvm.internal.Ref

internal class BookEquipmentStringRequest(
    private val page: bookingPage,
    private val bookingList: EquipmentsearchlistModel,
    private val urlRef: Ref.ObjectRef<*>,
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener,
) : StringRequest(method, url, listener, errorListener) {

    override fun getParams(): Map<String, String> = hashMapOf<String, String>().also { it ->
        it["Id"] = ""
        it["RoomNo"] = ""
        it["SeatNo"] = ""


        it["FromTime"] = bookingList.fromTime.toString()
        it["ToTime"] = bookingList.toTime.toString()
        it["isSeat"] = false.toString()
        it["DrawingId"] = "0"
        it["timeOffset"] = bookingList.timeOffset.toString()
        it["SpaceFunction"] =""

        // The selected DropDown's id is sent only while the spinner is visible, and a hidden
        // spinner sends "-1".
        it["BookedForUserId"] = if (page.bookedForSpinner!!.visibility==View.VISIBLE)(page.bookedForSpinner!!
            .selectedItem as DropDown).id.toString() else "-1"
        it["isSpecialSeat"] = false.toString()
        it["recurrenceRangeId"] =  "4"
        it["EventName"] = ""
        it["EquipmentTypeId"] = bookingList.equipmentTypeId.toString()
        it["quantity"] = page.quantityEquipment

        if (page.recurChk!!.isChecked)
        {
            // A checked daily radio button gives pattern "1", and any other choice gives "2".
            it["recurrencePatternId"] = if(page.recurView!!.findViewById<RadioButton>(R.id.dialyRbtn).isChecked)"1" else "2"


                // The spinner's selected item text is sent only when the recur layout is visible,
                // and otherwise "1" is sent.
                it["RecurOn"]= if(page.recurView!!.findViewById<ConstraintLayout>(R.id.recurlayout).visibility== View.VISIBLE)page.recurView!!.findViewById<Spinner>(
                    R.id.recurdropdown
                ).selectedItem.toString() else "1"

             it["SelectedWeekDay"]=page.getRecurValues()

        } else {
            // Without recurrence, the pattern and RecurOn both default to "1" and no weekdays are
            // sent.
            it["recurrencePatternId"] = "1"
            it["RecurOn"] = "1"
            it["SelectedWeekDay"] = ""
        }


        it["isModuleAdmin"] = false.toString()
        it["SiteId"] = page.sitevalue.toString()
        // A building value of "-1" is sent as "0", and any other value is sent as it is, so 7
        // becomes "7".
        it["BuildingId"] = if (page.buildingvalue.toString() == "-1") "0" else page.buildingvalue.toString()
        it["SpaceId"] = bookingList.buildingId.toString()
        it["isMyReservation"] = false.toString()
        // Kiosk devices report type 13, all others type 6
        it["DeviceType"] = if(Users.getIsKiosk())"13" else "6"




    }
}
