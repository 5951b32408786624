/*
 * Shows a floor drawing for one booking, highlights the requested seat or room, and lets the user
 * reserve it by long-pressing that highlighted entity. onCreate opens the drawing on a worker
 * thread; openHandler then sets up layers and queues Volley requests for seat or room data, for
 * space data used by tooltips, and for the subscribed-feature check. Their listeners write shared
 * fields (blinkhandle, spaceHandle, isSpace, tooltip) that the later long-touch and tooltip
 * callbacks read. A confirmed long press runs through local date checks, a server time check and,
 * for rooms, an event-name dialog, then books; the returned code picks the message in showMessage.
 * In kiosk mode a countdown timer is restarted on every user interaction.
 */
package com.velnenix.zlinkRes

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatDelegate
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.GaltaVia.iWhizTab.DroidJni
import com.GaltaVia.iWhizTab.iWhizTabActivity
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Model.ApiUrl
import com.velnenix.zlinkRes.Model.BookingListForDrawing
import com.velnenix.zlinkRes.Model.BookingPageFunction
import com.velnenix.zlinkRes.Model.SeatData
import com.velnenix.zlinkRes.Model.SeatDataForDrawing
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.Utils.Common
import com.velnenix.zlinkRes.Utils.HttpRquest
import java.lang.reflect.Type

/**
 * Activity built on iWhizTabActivity; drawing calls happen both on worker threads started in
 * onCreate and openHandler and inside Volley response listeners.
 */
class Drawing : iWhizTabActivity() {
    /**
     * Used here only to write log-book entries; each catch block logs on a new thread, and the
     * safe call skips logging when the helper is null.
     */
    var mDb: DBHelper? = null
    var apiUrl : ApiUrl = ApiUrl()
    /**
     * Booking parameters read from the "drawinginput" extra; requests and dialogs dereference it
     * with !!, so it must be set in onCreate before any of them run.
     */
    var bookInput: BookingListForDrawing? = null
    /**
     * Holds the raw JSON text of the matched SpaceId, so a string value keeps its quotes while a
     * number does not.
     */
    var SpaceId: String = ""
    /**
     * True when feature 1 is the subscribed one, false for feature 2; tooltipHandler then matches
     * on BomaHandle or CarpetHandle, and onLongTouchHandler passes it to the hit test. Both
     * checkSub and RoomPosition write it, so the value seen later comes from whichever response is
     * handled last.
     */
    var isSpace: Boolean = false
    /**
     * One-element out-parameter filled by clientDWGAreaRatio before the view is fitted.
     */
    var ratio = DoubleArray(1)
    /**
     * Gets one entry per seat placed by setSeatsPosition; entries keep adding up if that method
     * runs more than once.
     */
    var seatDataForDrawing = arrayListOf<SeatDataForDrawing>()
    val bookingPageFunction = BookingPageFunction()
    var isWorkSpace: Boolean = false
    var eventName: String = ""
    /**
     * Handle of the room entity that RoomPosition set blinking; a long press only opens the
     * confirmation when the touched handle equals it.
     */
    var spaceHandle: String = ""
    private var delegate: AppCompatDelegate? = null

    /**
     * Space-data JSON that tooltipHandler walks as an array of records, one per entity.
     */
    var tooltip: JsonElement? = null
    /**
     * One-element array whose element 0 is the handle of the booked seat; setSeatsPosition
     * replaces it with that seat's handle array when the seat id matches the booking id.
     */
    var blinkhandle = arrayOf("")
    var commonLoadingBar: Common? = null
    /**
     * Kiosk idle timeout in milliseconds, 3 × 60 × 60 × 1000 = 10,800,000 (three hours) unless
     * onCreate replaces it with the user's timeout.
     */
    var startTime: Long = 3 * 60 * 60 * 1000
    /**
     * Timer tick of 60,000 ms, one minute.
     */
    val interval: Long = 1 * 60 * 1000
    /**
     * Only created in kiosk mode; onUserInteraction drops it when kiosk mode is off.
     */
    var countDownTimer: Home.MyCountDownTimer? =null

    /**
     * Reads the intent extras, starts loading the drawing on a worker thread behind a loading bar,
     * and starts the kiosk timer. Any exception, such as missing extras, is caught and logged,
     * which leaves the screen without a drawing.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            val actionBar = actionBar
            mDb = DBHelper.getInstance(applicationContext)
            commonLoadingBar = Common(this)
            // The stored timeout is in seconds, so for example "300" becomes 300 × 1000 = 300,000
            // ms; an empty or null value keeps the three-hour default.
            if (Users.getTimeOut() != "" && Users.getTimeOut() != null)
                startTime = (Integer.parseInt(Users.getTimeOut()) * 1000).toLong()
            val bundle = intent.extras
            // Throws when the intent has no extras; the catch below then logs it and the rest of
            // onCreate is skipped.
            val filepath = bundle!!.getString("FileName")
            isWorkSpace = bundle.getBoolean("IsWorkSpace")
            bookInput = bundle.getParcelable("drawinginput")
            val buildingId = bookInput!!.getBuildingId()
            // Called before the worker thread starts so it has run by the time openDrawing does.
            DroidJni.init()

            // The loading bar stays up until the thread in openHandler dismisses it after queueing
            // its requests, which is before their responses arrive.
            commonLoadingBar!!.ShowLoading()
            (object : Thread() {
                override fun run() {
                    openDrawing(filepath, false)
                }
            }).start()

            if (Users.getIsKiosk() == true) {
                countDownTimer = null
                // A fresh timer replaces any earlier one; cancel followed by start begins a full
                // countdown.
                countDownTimer = Home.MyCountDownTimer(this, startTime, interval)
                countDownTimer!!.cancel()
                countDownTimer!!.start()
            }
        }catch (e:Exception){
            Thread{ mDb?.insertLogBook("populateEquipmentType-Bookingpage: " + e.message, Users.getUserId()) }.start()

        }

    }

    /**
     * Performs the activity's back handling and then the base drawing handler's own back handling.
     */
    override fun backButtonClickHandler() {
        super.onBackPressed()
        super.backButtonClickHandler()
    }

    /**
     * Overrides the base open handler: on a new thread it sets delimiters and tooltips, registers
     * four layers and their indices, shows them, and queues the data requests. Each request's
     * response arrives later and redraws on its own.
     */
    override fun openHandler() {
        try {
            super.openHandler()
            (object : Thread() {
                override fun run() {
                    // Set before any call that passes delimited values.
                    setDelimiter(",", ";")
                enableTooltip(true)
                setDefaultLayer("\$POLYLINE_SP")
                setDefaultLayer("\$POLYLINE_NT")
                setDefaultLayer("\$POLYLINE_CN")
                setDefaultLayer("\$POLYLINE_GR")
                // Maps indices 0 to 3 onto the four polyline layers registered just above.
                setIDrawingsLayer(0.toShort(), "\$POLYLINE_GR")
                setIDrawingsLayer(1.toShort(), "\$POLYLINE_CN")
                setIDrawingsLayer(2.toShort(), "\$POLYLINE_SP")
                setIDrawingsLayer(3.toShort(), "\$POLYLINE_NT")
                displayDefaultLayers()
                setTooltipPriorities("2134")
                // Workspace bookings place seat symbols; room bookings locate and blink the room
                // instead.
                if (isWorkSpace)
                    GetSeatDataList(
                        bookInput!!.getDrawingId(),
                        bookInput!!.getToTime(),
                        bookInput!!.getFromTime(),
                        bookInput!!.getId()
                    )
                else
                    GetRoomDataList(
                        bookInput!!.getDrawingId(),
                        bookInput!!.getToTime(),
                        bookInput!!.getFromTime(),
                        bookInput!!.getId()
                    )
                // Requested for both booking kinds; its response fills the tooltip field.
                GetSpaceDataWithDisplaySetting(
                    bookInput!!.getDrawingId(),
                    bookInput!!.getToTime(),
                    bookInput!!.getFromTime(),
                    bookInput!!.getId()
                )

                // Queued last; its response chooses the handle set and application mode, and the
                // three responses can arrive in any order.
                checkSub()
                commonLoadingBar!!.DismissLoading()
                }
            }).start()

        }
        catch (e: Exception){
            Thread{ mDb?.insertLogBook("populateEquipmentType-Bookingpage: " + e.message, Users.getUserId()) }.start()

        }
    }

    /**
     * Finds the record in tooltip whose handle field matches the tapped handle, hatches that
     * entity on "tooltipLayer" and shows every other field as "key: value" lines. For
     * {"BomaHandle":"A1","Name":"R1","Seats":4} with isSpace true it shows "Name: R1\nSeats: 4\n".
     * If no space data has arrived yet, the !! throws, the error is logged and no tooltip appears.
     */
    override fun tooltipHandler(handle: String?, tooltiptext: String?) {
        try {
            val ent = arrayOf("")
            for (jsonObject in tooltip!!.asJsonArray) {
                // isSpace picks the key to compare; quotes are stripped because toString on a JSON
                // string keeps them.
                if (if (isSpace) (jsonObject as JsonObject).get("BomaHandle").toString().replace(
                        "\"",
                        ""
                    ) == handle else (jsonObject as JsonObject).get("CarpetHandle").toString().replace(
                        "\"",
                        ""
                    ) == handle
                ) {
                    // Hatching goes to its own layer so tooltipDismissHandler can remove it in one
                    // call.
                    hatchEntity("tooltipLayer", handle, ent, 2.toShort(), 0.0, 0.1, 7.toShort())
                    var tipText: String? = ""
                    for (key in jsonObject.keySet()) {

                        if (tipText == "" && key != "BomaHandle" && key != "CarpetHandle") {
                            // Every occurrence of the text "null" is removed, including inside
                            // longer values, and quotes are stripped.
                            tipText = tipText + key + ": " + jsonObject[key].toString().replace(
                                "null",
                                ""
                            ).replace("\"", "") + "\n"
                        } else if (key != "BomaHandle" && key != "CarpetHandle") {
                            tipText = tipText + key + ": " + jsonObject[key].toString().replace(
                                "null",
                                ""
                            ).replace("\"", "") + "\n"
                        }
                    }
                    showToolTip(tipText!!)
                    // Only the first matching record is shown.
                    break
                }
            }
        }
        catch (e: Exception){
            Thread{ mDb?.insertLogBook("tooltipHandler-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    override fun tooltipDismissHandler() {
        try {
            // Removes the hatch added by tooltipHandler before the base dismissal runs.
            deleteLayer("tooltipLayer")
            super.tooltipDismissHandler()
        }
        catch (e: Exception){
            Thread{ mDb?.insertLogBook("tooltipDismissHandler-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Opens the reservation confirmation only when the long-pressed entity is the one highlighted
     * for this booking. Rooms use a handle hit test compared against spaceHandle, and workspaces
     * use a symbol hit test compared against the blinking seat's handle.
     */
    override fun onLongTouchHandler(xVal: Double, yVal: Double) {
        try {
            super.onLongTouchHandler(xVal, yVal)
            val handleArray = arrayOf("")
            if (isWorkSpace != true) {
                // isSpace selects which kind of handle the hit test returns, the same kind
                // RoomPosition stored in spaceHandle.
                getHandleWithClientPoint(xVal, yVal, handleArray, isSpace)
                if (spaceHandle == handleArray[0])
                    showConfirm()
            } else {
                getSymbolWithClientPoint(handleArray, xVal, yVal)
                if (blinkhandle[0] == handleArray[0])
                    showConfirm()
            }
        }
        catch (e: Exception){
            Thread{ mDb?.insertLogBook("onLongTouchHandler-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Posts the seat request and hands the parsed list to setSeatsPosition. A body that is exactly
     * "null" means no seats, so the view is only fitted. The surrounding try covers building and
     * queueing only; the listener runs later and is outside it.
     */
    fun GetSeatDataList(drawingId: String, toTime: String, fromTime: String, rId: String) {
        try {
            val Url = Users.getBaseurl() + apiUrl.getGetSeatData()
            // The request constructor receives fromTime before toTime, the reverse of this
            // method's parameter order.
            var GetSeatDataListStrRequest: StringRequest = GetSeatDataListRequest(
                this, drawingId, fromTime, toTime, rId, Url,
                Request.Method.POST, Url,
                Response.Listener { response: String ->
                    val gson = Gson()
                    val searchTypeList: Type = object : TypeToken<List<SeatData>>() {}.type
                    val seatDataList: List<SeatData>
                    if (response != "null") {
                        seatDataList =
                            gson.fromJson(response, searchTypeList)
                        setSeatsPosition(seatDataList)
                    } else {
                        clientDWGAreaRatio(ratio)
                        display()
                        zoomExtents()
                    }
                },
                GetSeatDataListErrorListener()
            )
            // Volley timeout of 400,000 ms (400 s) with zero retries, so a timeout goes straight
            // to the error listener.
            GetSeatDataListStrRequest.retryPolicy =
                DefaultRetryPolicy(400000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            // Throws when the shared helper returns null; the catch logs it and no request is
            // sent.
            requestQueue!!.add(GetSeatDataListStrRequest)
        }
        catch (e: Exception){
            Thread{ mDb?.insertLogBook("GetSeatDataList-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Posts the space-detail request and looks in lstExpandoObject for the record whose SpaceId
     * matches the booking id, then hands that record to RoomPosition.
     */
    fun GetRoomDataList(drawingId: String, toTime: String, fromTime: String, rId: String) {
        try {
            val Url = Users.getBaseurl() + apiUrl.getGetSpaceDetail()
            var GetRoomDataListStrRequest = GetRoomDataListRequest(
                this, drawingId, fromTime, toTime, rId, Url,
                Request.Method.POST, Url,
                Response.Listener { response: String ->
                    val jsonResponse = JsonParser().parse(response)
                        .asJsonObject
                    val roomDataList = jsonResponse["lstExpandoObject"]
                    for (itemRoomDataList in roomDataList.asJsonArray) {
                        // The comparison uses JSON text, so a numeric SpaceId 12 gives "12" and
                        // matches an id of "12", while a string "12" gives "\"12\"" and does not
                        // match.
                        if (itemRoomDataList.asJsonObject["SpaceId"].toString() == bookInput!!.getId()) {
                            SpaceId = itemRoomDataList.asJsonObject["SpaceId"].toString()
                            RoomPosition(itemRoomDataList.asJsonObject)
                            // Only the first matching record is used.
                            break
                        }
                    }
                },
                GetRoomDataListErrorListener()
            )
            GetRoomDataListStrRequest.retryPolicy =
                DefaultRetryPolicy(400000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            requestQueue!!.add(GetRoomDataListStrRequest)
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("GetRoomDataList-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Posts the space-detail request and stores the whole response object in tooltip, replacing
     * whatever an earlier response stored there.
     */
    fun GetSpaceDetails(drawingId: String, toTime: String, fromTime: String, rId: String) {
        try {
            val Url = Users.getBaseurl() + apiUrl.getGetSpaceDetail()
            val GetSpaceDetailsStrRequest = GetSpaceDetailsRequest(
                this, drawingId, fromTime, toTime, rId, Url,
                Request.Method.POST, Url,
                Response.Listener { response: String ->
                    val jsonResponse = JsonParser().parse(response).asJsonObject
                    tooltip = jsonResponse
                },
                GetSpaceDetailsErrorListener()
            )
            GetSpaceDetailsStrRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    400000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )

            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            requestQueue!!.add(GetSpaceDetailsStrRequest)
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("GetSpaceDetails-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Posts the display-setting request and stores the parsed response in tooltip for
     * tooltipHandler.
     */
    fun GetSpaceDataWithDisplaySetting(
        drawingId: String,
        toTime: String,
        fromTime: String,
        rId: String
    ) {
        try {
            val Url = Users.getBaseurl() + apiUrl.getGetSpaceDataWithDisplaySetting()
            val GetSpaceDataWithDisplaySettingStrRequest = GetSpaceDataWithDisplaySettingRequest(
                this, drawingId, fromTime, toTime, rId, Url,
                Request.Method.POST, Url,
                Response.Listener { response: String ->
                    val jsonResponse =
                        JsonParser().parse(response)
                    tooltip = jsonResponse
                },
                GetSpaceDataWithDisplaySettingErrorListener()
            )
            GetSpaceDataWithDisplaySettingStrRequest.retryPolicy =
                DefaultRetryPolicy(400000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            requestQueue!!.add(GetSpaceDataWithDisplaySettingStrRequest)
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("GetSpaceDataWithDisplaySetting-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Inserts one seat symbol per list entry, blinks the booked seat, records each seat, then
     * redraws and fits the view. A seat with a stored X position is drawn there; otherwise the
     * first seat of a new space goes at the space's midpoint and each further seat of that space
     * goes 23 units right of the previous one. With a midpoint of (100, 50), three unpositioned
     * seats land at x = 100, 123 and 146.
     */
    fun setSeatsPosition(seatDataList: List<SeatData>) {
        try {
            clientDWGAreaRatio(ratio)
            var x = DoubleArray(1)
            var y = DoubleArray(1)
            var x1 = DoubleArray(1)
            var y1 = DoubleArray(1)
            // Starts at 0, so an unpositioned first seat whose space id is 0 is placed 23 units
            // right of x = 0 instead of at a midpoint.
            var prevSpaceID = 0
            if (seatDataList.size > 0) {
                for (item in seatDataList) {
                    x1 = DoubleArray(1)
                    y1 = DoubleArray(1)
                    val selectedSeatHandles = arrayOf("")
                    val handle = arrayOf("")
                    // The default colour code is 2; seats with assignment type id 6 use 130.
                    var illuminateColor = 2
                    if (item.getSeatingAssignmentTypeId() != null) {
                        if (item.getSeatingAssignmentTypeId() == 6)
                            illuminateColor = 130
                    }
                    var flag = true

                    // This is a text comparison, so only the exact text "0.00" counts as no
                    // position; "0" would still place the seat at x = 0.
                    if (item.getXPosition() != null && item.getXPosition() != "0.00") {
                        // Fresh arrays are created for each such seat, so writing this seat's
                        // position below cannot change arrays already held by earlier
                        // SeatDataForDrawing entries.
                        x = DoubleArray(1)
                        y = DoubleArray(1)
                        // The new symbol's handle is read back from element 0 of
                        // selectedSeatHandles below.
                        insertSymbol(
                            "Seats",
                            selectedSeatHandles,
                            illuminateColor.toShort(),
                            item.getXPosition()!!.toDouble(),
                            item.getYPosition()!!.toDouble(),
                            "'-10.59582090,8.76895522;11.08298507,8.76895522;11.08298507,-8.76895522;-11.08298507,-8.76895522;-11.08298507,8.76895522;-7.42925373,8.76895522;';",
                            handle,
                            1.0,
                            "",
                            1.0,
                            1.0,
                            0.0
                        )
                        x[0] = item.getXPosition()!!.toDouble()
                        y[0] = item.getYPosition()!!.toDouble()
                        // Clearing the flag skips the midpoint and side-by-side placement for this
                        // seat, while x and y keep its position for the next seat.
                        flag = false
                    }
                    if (flag) {
                        if (item.getSpaceId() != prevSpaceID) {
                            // Fills x1 and y1 with the space's midpoint for the first seat of a
                            // new space.
                            getEntityMidPoint(item.getSpaceHandle(), x1, y1)
                            insertSymbol(
                                "Seats",
                                selectedSeatHandles,
                                illuminateColor.toShort(),
                                x1[0],
                                y1[0],
                                "'-10.59582090,8.76895522;11.08298507,8.76895522;11.08298507,-8.76895522;-11.08298507,-8.76895522;-11.08298507,8.76895522;-7.42925373,8.76895522;';",
                                handle,
                                1.0,
                                "",
                                1.0,
                                1.0,
                                0.0
                            )
                            // x and y now share x1's arrays; the next iteration allocates a new
                            // x1, so the stored positions stay put.
                            x = x1
                            y = y1
                        } else {
                            // Next seat in the same space goes beside the previous one
                            x1[0] = (x[0].toFloat() + 23).toDouble()
                            y1[0] = y[0]
                            insertSymbol(
                                "Seats",
                                selectedSeatHandles,
                                illuminateColor.toShort(),
                                x1[0],
                                y1[0],
                                "'-10.59582090,8.76895522;11.08298507,8.76895522;11.08298507,-8.76895522;-11.08298507,-8.76895522;-11.08298507,8.76895522;-7.42925373,8.76895522;';",
                                handle,
                                1.0,
                                "",
                                1.0,
                                1.0,
                                0.0
                            )
                            x = x1
                            y = y1
                        }
                    }
                    val seatNo = item.getSeatId().toString()
                    // The seat id is compared as text with the booking id; the matching seat
                    // blinks red and its handle array becomes blinkhandle for the long-press
                    // check.
                    if (seatNo == bookInput!!.getId()) {
                        blinkhandle = selectedSeatHandles
                        blinkEntitiesByHandles(
                            blinkhandle[0],
                            Color.rgb(255, 0, 0),
                            15,
                            400
                        )
                    }
                    // Records this seat's space so the next seat knows whether it starts a new
                    // space.
                    prevSpaceID = item.getSpaceId()
                    seatDataForDrawing.add(
                        SeatDataForDrawing(
                            item.getSpaceId(),
                            x1,
                            y1,
                            item.getSpaceHandle(),
                            selectedSeatHandles,
                            bookInput!!.getId()
                        )
                    )
                }
                // Only reached for a non-empty list; an empty list draws nothing and leaves the
                // view unfitted.
                display()
                zoomExtents()
            }
        }catch (e:Exception)
        {
            Thread{ mDb?.insertLogBook("setSeatsPosition-Drawing: " + e.message, Users.getUserId()) }.start()
        }

    }

    /**
     * Posts the subscribed-features request and, depending on the first feature entry, blinks the
     * room's BomaHandle (feature 1 subscribed) or CarpetHandle (feature 2 subscribed) and records
     * it as spaceHandle. If neither applies, nothing blinks but the drawing is still redisplayed.
     */
    fun RoomPosition(itemRoomDataList: JsonObject) {
        try {
            val Url = Users.getBaseurl() + apiUrl.getGetSubscribedFeatures()
            var RoomPositionStrRequest = RoomPositionRequest(
                this, Url, itemRoomDataList,
                Request.Method.POST, Url,
                Response.Listener { response: String ->
                    val jsonObjectResponse = JsonParser().parse(response).asJsonObject
                    val subFeature = jsonObjectResponse["lstSubscribedFeature"]
                    // Only element 0 of lstSubscribedFeature is read; an empty array throws inside
                    // the listener.
                    if (subFeature.asJsonArray[0].asJsonObject["FeatureLookupId"].toString()
                            .replace("\"", "") == "1"
                    ) {
                        if (subFeature.asJsonArray[0].asJsonObject["IsSubscribed"].toString().replace(
                                "\"",
                                ""
                            ) == "true"
                        ) {
                            isSpace = true
                            spaceHandle = itemRoomDataList["BomaHandle"].toString()
                                .replace("\"", "")
                            blinkEntitiesByHandles(
                                itemRoomDataList["BomaHandle"].toString().replace("\"", ""),
                                Color.rgb(255, 0, 0),
                                15,
                                400
                            )
                            display()
                            zoomExtents()
                            // Leaves the listener after redrawing, so the feature 2 check and the
                            // final redraw below are skipped.
                            return@Listener
                        }
                    }
                    if (subFeature.asJsonArray[0].asJsonObject["FeatureLookupId"].toString()
                            .replace("\"", "") == "2"
                    ) {
                        if (subFeature.asJsonArray[0].asJsonObject["IsSubscribed"].toString().replace(
                                "\"",
                                ""
                            ) == "true"
                        ) {
                            isSpace = false
                            spaceHandle = itemRoomDataList["CarpetHandle"].toString()
                                .replace("\"", "")
                            blinkEntitiesByHandles(
                                itemRoomDataList["CarpetHandle"].toString().replace("\"", ""),
                                Color.rgb(255, 0, 0),
                                15,
                                400
                            )
                        }
                    }

                    display()
                    zoomExtents()
                },
                RoomPositionErrorListener()
            )
            // With zero retries the backoff multiplier has no effect; the timeout is 400,000 ms.
            RoomPositionStrRequest.retryPolicy =
                DefaultRetryPolicy(400000, 0, 1.0f)

            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            requestQueue!!.add(RoomPositionStrRequest)
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("RoomPosition-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Posts the subscribed-features request and, based on the first entry, loads space handles
     * with application mode 0 (feature 1 subscribed) or net handles with mode 1 (feature 2
     * subscribed). It also sets isSpace, which the tooltip and hit-test code read.
     */
    fun checkSub() {
        try {
            val Url = Users.getBaseurl() + apiUrl.getGetSubscribedFeatures()
            var CheckSubStrRequest: StringRequest = CheckSubRequest(
                this, Url,
                Request.Method.POST, Url,
                Response.Listener { response: String ->
                    val jsonObjectResponse = JsonParser().parse(response).asJsonObject
                    val subFeature = jsonObjectResponse["lstSubscribedFeature"]
                    if (subFeature.asJsonArray[0].asJsonObject["FeatureLookupId"].toString()
                            .replace("\"", "") == "1"
                    ) {
                        if (subFeature.asJsonArray[0].asJsonObject["IsSubscribed"].toString().replace(
                                "\"",
                                ""
                            ) == "true"
                        ) {
                            isSpace = true
                            loadSpaceHandles()
                            setApplicationMode(0.toShort())
                            display()
                            zoomExtents()
                            // Returns after the feature 1 setup so that the feature 2 branch and
                            // the trailing redraw do not run as well.
                            return@Listener
                        }
                    }
                    if (subFeature.asJsonArray[0].asJsonObject["FeatureLookupId"].toString()
                            .replace("\"", "") == "2"
                    ) {
                        if (subFeature.asJsonArray[0].asJsonObject["IsSubscribed"].toString().replace(
                                "\"",
                                ""
                            ) == "true"
                        ) {
                            isSpace = false
                            loadNetHandles()
                            setApplicationMode(1.toShort())
                        }
                    }
                    display()
                    zoomExtents()
                },
                CheckSubErrorListener()
            )
            CheckSubStrRequest.retryPolicy =
                DefaultRetryPolicy(400000, 0, 1.0f)

            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            requestQueue!!.add(CheckSubStrRequest)
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("checkSub-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Asks for an event name in a dialog whose equipment section is hidden, then books. A blank
     * name shows code -112 and a name failing validationCheck with 3 shows code -99; the OK button
     * of the -99 message reopens this dialog, so the user is asked again until the name passes or
     * they cancel.
     */
    fun showEvent(bookingList: BookingListForDrawing) {
        try {
            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            val messageView = layoutInflater.inflate(R.layout.eventequipmentnumberdialog, null)
            val equipmentcontrain = messageView.findViewById<ConstraintLayout>(R.id.equipmentconstrainLayout)
            equipmentcontrain.visibility = View.GONE
            builder.setView(messageView)
            builder.setTitle("Book a Team Room")
            builder.setCancelable(false)
            builder.setPositiveButton("Book") { dialog: DialogInterface, which: Int ->
                val eventname=messageView.findViewById<EditText>(R.id.eventNameTxt).getText().toString()

                // trim makes a name of only spaces count as blank.
                if ( eventname.trim().toString() != "") {

                    if(bookingPageFunction.validationCheck(eventname,3))
                    {
                        // Stored before booking so the field holds the name that was accepted.
                        eventName=eventname
                        book(Users.getBaseurl() + apiUrl.getInsertReservation(), messageView.findViewById<EditText>(R.id.eventNameTxt).getText().toString(),bookingList)

                    }else{
                        showMessage("-99")
                    }
                }
                else{
                    showMessage("-112")
                }
            }
            builder.setNegativeButton("Cancel", ShowEventClickListener)
            val dialog = builder.create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("showEvent-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Turns a result code into an alert. Any positive number means "Reservation Confirmed.";
     * anything else is looked up through bookingPageFunction, and an empty message shows nothing.
     * Text that is not a number makes parseInt throw, which is logged, and no alert appears. For
     * example, "57" gives the confirmation text and icon, and OK then closes the activity.
     */
    fun showMessage(result:String) {
        try {
            var Message=""
            if(Integer.parseInt(result) > 0)
                Message="Reservation Confirmed."
            else Message = bookingPageFunction.getmessageforAlert(result)
            if (Message != "") {
                val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
                val messageView = layoutInflater.inflate(R.layout.customtoaster, null)
                val textMessage = messageView.findViewById<TextView>(R.id.alertmessage)
                val image_toast = messageView.findViewById<ImageView>(R.id.toastImage)

                var drawable: Drawable?=null

                // Positive results and -126 get the confirm icon, "Reservation Failed." gets the
                // failed icon, and every other message gets the warning icon.
                if (Integer.parseInt(result) > 0 || result == "-126")
                    drawable = this.getResources().getDrawable(R.drawable.ic_confirm_icon)
                else {
                    if (Message == "Reservation Failed.")
                        drawable = this.getResources().getDrawable(R.drawable.ic_failed_icon)
                    else {
                        // -129 keeps the warning icon but replaces the looked-up text.
                        if (result == "-129") {
                            drawable = this.getResources().getDrawable(R.drawable.ic_warning_icon)
                            Message = "Entered Quantity is not available for the Equipment Type "
                        } else
                            drawable = this.getResources().getDrawable(R.drawable.ic_warning_icon)
                    }
                }
                image_toast.setBackgroundDrawable(drawable)
                textMessage.text = Message
                builder.setView(messageView)
                builder.setTitle("zLinkRes")
                builder.setCancelable(false)
                builder.setPositiveButton("OK") { dialog: DialogInterface, which: Int ->
                    if( Message=="Enter Event Name."|| result == "-99")
                        showEvent(bookInput!!)
                    else if(Message == "Reservation Confirmed.")
                        finish()
                }

                val dialog = builder.create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            }
        }
        catch (e: Exception){
            Thread{ mDb?.insertLogBook("showMessage-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Asks the server whether the booking time is still valid. A body of "-10" shows -119, "-50"
     * shows -130 for workspaces or -131 for rooms, and any other body continues to
     * SubmitTeamRoomWorkSpaceEquipment. On a network error the loading bar is dismissed and no
     * message is shown.
     */
    fun isCurrentTimeValidation() {
        try {
            val url = Users.getBaseurl() + apiUrl.getCheckIsTimeValid()
            commonLoadingBar!!.ShowLoading()
            var IsCurrentTimeValidationStrRequest = IsCurrentTimeValidationRequest(
                this, url,
                Request.Method.POST, url,
                Response.Listener { response: String ->
                    commonLoadingBar!!.DismissLoading()
                    if (response == "-10")
                        showMessage("-119")
                    else if (response == "-50") {
                        if (isWorkSpace)
                            showMessage("-130")
                        else
                            showMessage("-131")
                    } else {
                        SubmitTeamRoomWorkSpaceEquipment()
                    }
                },
                Response.ErrorListener { error -> commonLoadingBar!!.DismissLoading() }
            )
            // Timeout of 120,000 ms (two minutes) with no retries.
            IsCurrentTimeValidationStrRequest.retryPolicy =
                DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)


            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            requestQueue!!.add(IsCurrentTimeValidationStrRequest)
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("isCurrentTimeValidation-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Posts the reservation and passes the raw response body to showMessage, so a positive number
     * in the body counts as success. A network error is reported as code "0", which showMessage
     * looks up instead of treating as success.
     */
    fun book(url: String, edit: String, bookingList: BookingListForDrawing) {
        try {
            commonLoadingBar!!.ShowLoading()
            var BookStrRequest = BookRequest(
                this, url,
                Request.Method.POST, url,
                Response.Listener { response: String ->
                    commonLoadingBar!!.DismissLoading()
                    showMessage(response)
                },
                Response.ErrorListener { error -> commonLoadingBar!!.DismissLoading(); showMessage("0") }
            )
            BookStrRequest.retryPolicy =
                DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

            val requestQueue =
                HttpRquest.shared(this.applicationContext)?.requestQueue
            requestQueue!!.add(BookStrRequest)
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("book-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }

    /**
     * Rooms need an event name first, so they go through the name dialog, while workspaces book
     * straight away with an empty name.
     */
    fun SubmitTeamRoomWorkSpaceEquipment() {
        try {
            if (!isWorkSpace) {
                showEvent(bookInput!!)
            }
            else {
                val url = Users.getBaseurl() + apiUrl.getInsertReservation()
                book(url, "", bookInput!!)
            }
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("SubmitTeamRoomWorkSpaceEquipment-Drawing: " + e.message, Users.getUserId()) }.start()
        }

    }
    /**
     * Asks the user to confirm the reservation. On Yes it runs the local date check, which must
     * return -110 to continue; a role 7 user needs a booked-for user other than "-1" (else -111),
     * and recurrence pattern "2" needs a non-blank weekday (else -113). Only then does the server
     * time check run. Any other result from the date check is shown through showMessage as its
     * decimal text.
     */
    fun showConfirm(){
        try {
            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            val messageView = LayoutInflater.from(this).inflate(R.layout.customtoaster, null)
            val textMessage = messageView.findViewById<TextView>(R.id.alertmessage)
            val image_toast = messageView.findViewById<ImageView>(R.id.toastImage)
            val drawable = this.getResources().getDrawable(R.drawable.ic_question_icon)
            image_toast.setBackgroundDrawable(drawable)

            builder.setView(messageView)
            builder.setTitle("zLinkRes")
            builder.setCancelable(false)
            if (isWorkSpace) {
                textMessage.text = "Do you want to reserve this Workspace?"
            } else {
                textMessage.text = "Do you want to reserve this Team Room?"
            }
            builder.setNegativeButton("No",ShowConfirmClickListener)
            builder.setPositiveButton(
                "Yes",
                DialogInterface.OnClickListener() { dialog: DialogInterface, which: Int ->
                    val checkValidation = CustomTimePicker.checkDateTimeValidation(
                        bookInput!!.getFromTime(),
                        bookInput!!.getToTime()
                    )
                    if (checkValidation == (-110).toByte()) {
                        if (Users.getUserRoleId() == 7) {
                            val bookinguserId = bookInput!!.getBookedForUserId()
                            if (bookinguserId == "-1") {
                                showMessage("-111")
                                // Returns from the click listener only, which leaves the dialog
                                // flow without a server call.
                                return@OnClickListener
                            }
                        }
                        if (bookInput!!.getRecurrencePatternId() == "2") {
                            val selectedWeekDay = bookInput!!.getSelectedWeekDay()
                            if (selectedWeekDay!!.trim().toString().isEmpty()) {
                                showMessage("-113")
                                return@OnClickListener
                            }
                        }
                        isCurrentTimeValidation()

                    } else {
                        showMessage(checkValidation.toString())
                    }
                })
            val dialog = builder.create()
            // Unlike the message dialogs, this one cannot be dismissed by touching outside it.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }catch (e:Exception){
            Thread{ mDb?.insertLogBook("showConfirm-Drawing: " + e.message, Users.getUserId()) }.start()
        }


    }

    /**
     * Stops the kiosk countdown when the activity is no longer visible.
     */
    override fun onStop() {
        try {
            super.onStop()
            if (Users.getIsKiosk() == true) {
                countDownTimer!!.cancel()
            }
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("onStop-Drawing: " + e.message, Users.getUserId()) }.start()
        }

    }

    /**
     * In kiosk mode each touch restarts the countdown from its full length, creating the timer if
     * needed, so it only finishes after a full idle period. Outside kiosk mode any existing timer
     * is cancelled and dropped.
     */
    public override fun onUserInteraction() {
        try {
            super.onUserInteraction()
            if (Users.getIsKiosk() == true) {
                if (countDownTimer == null) {
                    countDownTimer = Home.MyCountDownTimer(this, startTime, interval)
                }
                countDownTimer!!.cancel()
                countDownTimer!!.start()
            } else {
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                    countDownTimer = null
                }
            }
        }
        catch (e:Exception){
            Thread{ mDb?.insertLogBook("onUserInteraction-Drawing: " + e.message, Users.getUserId()) }.start()
        }
    }
}
