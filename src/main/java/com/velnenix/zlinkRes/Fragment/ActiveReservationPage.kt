/*
 * Shows the user's active reservations in two tabs, rooms and seats on the first and equipment on
 * the second, and lets the user modify, cancel, check in or check out each entry through Volley
 * POST requests. Each request shows the shared loading bar held in commonLoadingBar, and its
 * listeners hide it again. A modification runs as a fixed chain: ShowmodifyDialog fills four date
 * and time fields, then Submit calls isCurrentTimeValidation. On success that calls
 * updateReservation or updateEquipment, whose results go to showMessage. The string field
 * tabSelected, "1" or "2", picks the branch in many of these methods, so it must match the tab
 * whose entry is being handled. Most methods catch exceptions and write them to the local log book
 * through DBHelper instead of rethrowing them.
 */
package com.velnenix.zlinkRes.Fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Adapter.EquipmentList
import com.velnenix.zlinkRes.Adapter.ReservationListAdapter
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Model.ApiUrl
import com.velnenix.zlinkRes.Model.BookingPageFunction
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.R
import com.velnenix.zlinkRes.Utils.Common
import com.velnenix.zlinkRes.Utils.HttpRquest

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale


/**
 * Looks the TabHost up with findViewById on every access, so it only works on the fragment's
 * inflated root where R.id.tab_host lives.
 */
private val View.tab_host get() = findViewById<TabHost>(R.id.tab_host)

/**
 * The lifecycle drives the lists: onCreateView builds the tabs and swipe handlers, onResume loads
 * the room and seat list, and a tab switch loads the list for the chosen tab.
 */
class ActiveReservationPage : Fragment() {

    // Root view from onCreateView; every dialog and toast takes its Context from here, so those
    // methods need onCreateView to have run first.
    var viewContext: View? = null
    lateinit var equipmentadapter1 : EquipmentList
    lateinit var adapter: ReservationListAdapter
    lateinit var modifyDialog: android.app.AlertDialog.Builder
    lateinit var modifyScreen: android.app.AlertDialog
    var frmModifyDate : EditText?=null
    var frmModifyTime : EditText?=null
    var toModifyDate : EditText?=null
    var toModifyTime : EditText?=null
    lateinit var recurDialog: android.app.AlertDialog.Builder
    lateinit var recurScreen: android.app.AlertDialog
    lateinit var equipmentadapter: EquipmentList
    lateinit var messagScreen: AlertDialog
    lateinit var messageDialog: AlertDialog.Builder
    // Log book used by the catch blocks; it is obtained in onCreateView, and because of the safe
    // call an error before that is not recorded.
    var mDb: DBHelper? = null
    // Entry the dialogs act on in tab "1"; setdialog(view) and the "-4" and "-50" branches
    // dereference it with !!, so it must be set before those paths run.
    var selectedRequestList : RequestList?=null
    // Equipment entry read by CancelEquipment and by the "-134" message in showMessage; like
    // selectedRequestList, it must be set before those run.
    var selectedEquipmentList : EquipmentsearchlistModel?=null
    var refreshList : SwipeRefreshLayout?=null
    var apiUrl: ApiUrl = ApiUrl()
    // Holds the loading overlay and the connectivity check; it is built in onCreateView and
    // dereferenced with !! by every request method.
    var commonLoadingBar : Common?=null
    var stringLatitude: String = ""
    var stringLongitude: String = ""
    // Tab marker, "1" for the workspace tab and "2" for equipment; it starts at "1" to match the
    // first tab added and is changed only by the tab listener.
    var tabSelected : String = "1"
    var calendarInstance = Calendar.getInstance()
    // Raw from and to strings of the entry being modified; ShowmodifyDialog sets them and
    // modifyParams clears them.
    var fromDateTime : String = ""
    var toDateTime : String = ""
    // Source of the alert text that showMessage looks up with getmessageforAlert.
    val bookingPageFunction = BookingPageFunction()
    // Holds the from-date picker after it is shown; the other three pickers are created and shown
    // without being stored.
    var fromDatedatePickerDialog: android.app.DatePickerDialog? = null
    var datepickermessage = "Select a time between 6AM and 7PM for any Weekday"
    // Only calls super, so no fragment state is saved; after recreation, fields such as
    // tabSelected start again from their initial values.
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

    }
    // Reloads the workspace list each time the fragment resumes, whichever tab is showing.
    override fun onResume() {
        try {
            super.onResume()
            GpsTracker()
        } catch (ex: Exception) {
            // The failure is logged on a new thread rather than on the calling thread.
            val runnable = Runnable {  mDb?.insertLogBook("onResume-active: ${ex.message}",Users.userId) }
            Thread(runnable).start()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        try {

            val view = inflater!!.inflate(R.layout.fragment_active_reservation_page, container, false)
            // setup() must run before addTab when the TabHost is found by id, because it finds the
            // tab widget and content frame that addTab uses.
            view.tab_host.setup()
            mDb = DBHelper.getInstance(activity.applicationContext)
            viewContext = view
            commonLoadingBar = Common(viewContext!!.context)

            // The tag string is also the tabId the change listener compares against, so both must
            // change together.
            val firstTabSpec = view.tab_host.newTabSpec("Workspace & Team Room")
            val tabIndicatorFirst = inflater.inflate(R.layout.tablayout, view.tab_host.getTabWidget(), false)
            val title = tabIndicatorFirst.findViewById<View>(R.id.title) as TextView
            title.text = "Workspace & Team Room"
            val icon = tabIndicatorFirst.findViewById<View>(R.id.icon) as ImageView
            // The icon is looked up by name at run time; getIdentifier returns 0 for an unknown
            // name, and the ImageView then shows no image.
            icon.setImageResource(context.resources.getIdentifier("ic_roomseattab",
                    "drawable",
                    context.packageName))
            firstTabSpec.setContent(R.id.workspace_team_room)
            firstTabSpec.setIndicator(tabIndicatorFirst)
            view.tab_host.addTab(firstTabSpec)

            val secondTabSpec = view.tab_host.newTabSpec("Equipment")
            val tabIndicatorSecond = inflater.inflate(R.layout.tablayout, view.tab_host.getTabWidget(), false)
            val title2 = tabIndicatorSecond.findViewById<View>(R.id.title) as TextView
            title2.text = "Equipment"
            val icon2 = tabIndicatorSecond.findViewById<View>(R.id.icon) as ImageView
            icon2.setImageResource(context.resources.getIdentifier("ic_equipmenttab",
                    "drawable",
                    context.packageName))
            secondTabSpec.setContent(R.id.Equipment_1)
            secondTabSpec.setIndicator(tabIndicatorSecond)
            view.tab_host.addTab(secondTabSpec)

            // The first tab is coloured as selected here because the change listener is attached
            // only after both tabs are added, so it does not run for the initial selection.
            title.setTextColor(Color.parseColor("#303F9F"))
            title2.setTextColor(Color.BLACK)

            view.tab_host.setOnTabChangedListener(object : TabHost.OnTabChangeListener {
                override fun onTabChanged(tabId: String) {

                    val title = tabIndicatorFirst.findViewById<View>(R.id.title) as TextView
                    val title_2 = tabIndicatorSecond.findViewById<View>(R.id.title) as TextView

                    // Switching to the first tab sets tabSelected and reloads the workspace list
                    // through GpsTracker.
                    if (tabId == "Workspace & Team Room") {
                        title.setTextColor(Color.parseColor("#303F9F"))
                        title_2.setTextColor(Color.BLACK)
                        tabSelected = "1"
                        GpsTracker()
                    }
                    // tabSelected is set before the list loads, so dialogs opened on this tab take
                    // the equipment branches.
                    if (tabId == "Equipment") {
                        title_2.setTextColor(Color.parseColor("#303F9F"))
                        title.setTextColor(Color.BLACK)
                        tabSelected = "2"

                        this@ActiveReservationPage.getequipmentList()
                    }
                }
            })
            val swipeWorkSpace = viewContext!!.findViewById(R.id.swipeActiveWorkSpace) as SwipeRefreshLayout
            swipeWorkSpace.clearAnimation()
            swipeWorkSpace.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Stops the swipe spinner at once, since commonLoadingBar shows the progress;
                    // the refresh uses the stored coordinates rather than GpsTracker's fixed ones.
                    swipeWorkSpace.isRefreshing = false
                    getreservationList(stringLatitude, stringLongitude)
                }
            })
            val swipeEquipment = viewContext!!.findViewById(R.id.swipeActiveEquipment) as SwipeRefreshLayout
            swipeEquipment.clearAnimation()
            swipeEquipment.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Equipment refresh reloads through getequipmentList whatever tabSelected
                    // holds.
                    swipeEquipment.isRefreshing = false
                    getequipmentList()
                }
            })
            return view
        }catch (ex : Exception){
            // The failure is logged on a new thread, like in onResume.
            val runnable = Runnable {  mDb?.insertLogBook("Viewreservation-active: ${ex.message}",Users.userId) }
            Thread(runnable).start()
            return this.view
        }
    }
    // Reloads the workspace list; called by onResume, the tab listener, setdialog's OK button and
    // showMessage after a successful change.
    fun GpsTracker(){
        try {
            // The list is always requested with the coordinates "0","0". The stringLatitude and
            // stringLongitude fields are used only by the swipe refresh.
            getreservationList("0","0")
        }catch (ex : Exception){
            mDb?.insertLogBook("GpsTracker-active: ${ex.message}",Users.userId)

        }
    }
    // Posts the user id to the active-equipment endpoint and hands the reply to
    // GetEquipmentListResponseListener, which is given this fragment. On a network error only the
    // loading bar is hidden, so the list on screen stays as it was.
    fun getequipmentList() {
        try {
            if (!checkConnectivity()) return
            commonLoadingBar!!.ShowLoading()

            val url = Users.baseurl + apiUrl.activeEquipmentRequestList
            var request = object : StringRequest(Request.Method.POST, url,
                    GetEquipmentListResponseListener(this),
                    Response.ErrorListener {
                        commonLoadingBar!!.DismissLoading()
                    }){
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["UserId"] = Users.userId.toString()
                    return params
                }
            }
            // A 400000 ms timeout with 0 retries: the request is sent once, and a slow server can
            // keep the loading bar up for up to 400 seconds.
            request.setRetryPolicy(
                    DefaultRetryPolicy(
                            400000, 0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
            )
            // view!! throws when the fragment has no view, and the catch below logs that.
            HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!.add(request)
        }catch (ex:Exception){
            mDb?.insertLogBook("getequipmentList-active: ${ex.message}",Users.userId)
        }
    }
    // Same request shape as getequipmentList, plus Latitude and Longitude exactly as the caller
    // passes them.
    fun getreservationList(Latitude: String,Longitude: String) {
        try {
            if (!checkConnectivity()) return
            commonLoadingBar!!.ShowLoading()

            val url = Users.baseurl + apiUrl.activeRequestList
            var request = object : StringRequest(Request.Method.POST,url,
                    GetReservationListResponseListener(this),
                    Response.ErrorListener {
                        commonLoadingBar!!.DismissLoading()
                    }){
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["UserId"] = Users.userId.toString()
                    params["Latitude"] = Latitude
                    params["Longitude"] = Longitude
                    return params
                }
            }
            request.setRetryPolicy(
                    DefaultRetryPolicy(
                            400000, 0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
            )
            HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!.add(request)
        }catch (ex:Exception){
            mDb?.insertLogBook("getreservationList-active: ${ex.message}",Users.userId)

        }
    }


    // Builds and shows the modify dialog for one entry, requestList on tab "1" and
    // equipmentselList otherwise. The time fields come from requestList whenever it is non-null,
    // but the labels follow tabSelected, so the entry passed must belong to the current tab.
    internal fun ShowmodifyDialog(requestList: RequestList?,equipmentselList: EquipmentsearchlistModel?,isReservation: Boolean) {
        try {
                modifyDialog = AlertDialog.Builder(viewContext!!.context, R.style.CustomAlertDialog)

                val inflater = layoutInflater
                val dialog_view = inflater.inflate(R.layout.modifydialog, null)
                val equipmentConstraint = dialog_view.findViewById(R.id.equipmentModifyConstraint) as ConstraintLayout
                val workspaceFilterLayout = dialog_view.findViewById(R.id.workspaceFilterLayout) as ConstraintLayout
                val roomNotxt = dialog_view.findViewById(R.id.roomNoTxt) as TextView
                val spaceFunctionTxt = dialog_view.findViewById(R.id.spaceFunctionTxt) as TextView
                val modifyEquipmentType = dialog_view.findViewById(R.id.modifyEquipmentType) as TextView
                val modifyQuantityTxt = dialog_view.findViewById(R.id.modifyQuantityTxt) as TextView
                val seatNoModifyLbl = dialog_view.findViewById(R.id.seatNoModifyLbl) as TextView
                frmModifyDate =  dialog_view.findViewById(R.id.frmModifyDate) as EditText
                frmModifyTime = dialog_view.findViewById(R.id.frmModifyTime) as EditText
                toModifyDate = dialog_view.findViewById(R.id.toModifyDate) as EditText
                toModifyTime = dialog_view.findViewById(R.id.toModifyTime) as EditText
                val seatNoModify = dialog_view.findViewById(R.id.seatNoModify) as TextView

            // Must come after the four EditText fields are assigned, because it dereferences them
            // with !!; the listeners read the field text only when a field is tapped.
            onClickdateTimePickerControls(viewContext!!)
                var fromTimeString = ""
                var toTimeString = ""
                var fromDateTimeString = ""
                var toDateTimeString = ""
                if(requestList != null){
                    this.fromDateTime = requestList!!.fromTime.toString()
                    this.toDateTime = requestList!!.toTime.toString()
                    val fromTime = requestList!!.fromTime
                    val toTime = requestList!!.toTime

                    // Splits on single spaces: tokens 0 to 2 form the date and tokens 3 and 4 the
                    // clock time and AM/PM marker, so a value ending in "09:30 AM" gives "09:30
                    // AM" here. A value with fewer than five tokens throws, and the catch logs it
                    // without showing the dialog.
                    fromTimeString = fromTime!!.split(" ").toTypedArray()[3]+" "+fromTime!!.split(" ").toTypedArray()[4]
                    toTimeString = toTime!!.split(" ").toTypedArray()[3]+" "+toTime!!.split(" ").toTypedArray()[4]

                    fromDateTimeString = fromTime!!.split(" ").toTypedArray()[0] + " " + fromTime!!.split(" ").toTypedArray()[1] + " " + fromTime!!.split(" ").toTypedArray()[2]
                    toDateTimeString = toTime!!.split(" ").toTypedArray()[0] + " " + toTime!!.split(" ").toTypedArray()[1] + " " + toTime!!.split(" ").toTypedArray()[2]

                    // The seat number is shown only for seats; for a room, both the label and the
                    // value are hidden.
                    seatNoModify.text = requestList!!.seatNo

                    if(!requestList!!.isRoom){
                        seatNoModify.visibility = View.VISIBLE
                        seatNoModifyLbl.visibility = View.VISIBLE
                    }else{
                        seatNoModify.visibility = View.GONE
                        seatNoModifyLbl.visibility = View.GONE
                    }
                }else{
                    this.fromDateTime = equipmentselList!!.fromTime.toString()
                    this.toDateTime = equipmentselList!!.toTime.toString()
                    // an empty fourth token (double space) shifts the time parts one place right
                    if(equipmentselList!!.fromTime!!.split(" ").toTypedArray()[3] != "") {
                        fromTimeString = equipmentselList!!.fromTime!!.split(" ")
                                .toTypedArray()[3] + " " + equipmentselList!!.fromTime!!.split(" ")
                                .toTypedArray()[4]
                        toTimeString = equipmentselList!!.toTime!!.split(" ")
                                .toTypedArray()[3] + " " + equipmentselList!!.toTime!!.split(" ")
                                .toTypedArray()[4]
                    }else{
                        fromTimeString = equipmentselList!!.fromTime!!.split(" ")
                                .toTypedArray()[4] + " " + equipmentselList!!.fromTime!!.split(" ")
                                .toTypedArray()[5]
                        toTimeString = equipmentselList!!.toTime!!.split(" ")
                                .toTypedArray()[4] + " " + equipmentselList!!.toTime!!.split(" ")
                                .toTypedArray()[5]
                    }
                    fromDateTimeString = equipmentselList!!.fromTime!!.split(" ").toTypedArray()[0] + " " + equipmentselList!!.fromTime!!.split(" ").toTypedArray()[1] + " " + equipmentselList!!.fromTime!!.split(" ").toTypedArray()[2]
                    toDateTimeString = equipmentselList!!.toTime!!.split(" ").toTypedArray()[0] + " " + equipmentselList!!.toTime!!.split(" ").toTypedArray()[1] + " " + equipmentselList!!.toTime!!.split(" ").toTypedArray()[2]
                }
                frmModifyDate!!.setText(fromDateTimeString)
                frmModifyTime!!.setText(fromTimeString)

                toModifyDate!!.setText(toDateTimeString)
                toModifyTime!!.setText(toTimeString)


            // Tab "1" fills the room fields and hides the equipment block; any other tab fills the
            // equipment fields and hides the workspace block.
            if(tabSelected == "1"){
                roomNotxt.text = requestList!!.roomNo
                spaceFunctionTxt.text = requestList!!.spaceFunction
                equipmentConstraint.visibility = View.GONE

            }else{
                modifyEquipmentType.text = equipmentselList!!.equipmentName
                modifyQuantityTxt.text = equipmentselList!!.quantity.toString()
                workspaceFilterLayout.visibility = View.GONE

            }

            modifyDialog.setView(dialog_view)


            modifyDialog.setTitle("Modify Reservation")
            modifyDialog.setCancelable(false)
            // Submit first asks the server whether the time is valid, and only that reply leads to
            // the update request. Pressing the button also dismisses this dialog; showMessage
            // shows it again for negative results.
            modifyDialog.setPositiveButton("Submit") { dialog, which ->
                if(tabSelected == "1"){
                    isCurrentTimeValidation(requestList,null)
                }
                else{

                    // The quantity checks run only for equipment. An empty field sends "-115" and
                    // zero sends "-123" to showMessage, whose OK button then reopens this dialog
                    // if an alert is shown.
                    if(modifyScreen.findViewById<EditText>(R.id.modifyQuantityTxt).text.toString().trim() == ""){
                        showMessage("-115")
                    }
                    else if(Integer.parseInt(modifyScreen.findViewById<EditText>(R.id.modifyQuantityTxt).text.toString()) == 0){
                        showMessage("-123")
                    }
                    else {

                        isCurrentTimeValidation(null, equipmentselList)
                    }
                }
            }

            modifyDialog.setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }
            // modifyScreen is assigned before the Submit handler can run, and that handler reads
            // the quantity field through it.
            modifyScreen = modifyDialog.create()
            // setCanceledOnTouchOutside(true) on the built dialog also makes it cancelable, so the
            // builder's setCancelable(false) does not keep it open on an outside tap.
            modifyScreen.setCanceledOnTouchOutside(true)
            modifyScreen.show()
            }catch (ex:Exception){
                mDb?.insertLogBook("ShowmodifyDialog-active: ${ex.message}",Users.userId)
            }
    }
    // Attaches picker listeners to the four fields of the modify dialog. Each picker opens at the
    // value now in its field, as parsed by setDateTimeForControls, and writes the choice back in
    // the same pattern, so a field survives repeated edits.
    fun onClickdateTimePickerControls(view: View) {
        try {
            // Formats with Locale.US, as setDateTimeForControls parses, so a date the picker
            // writes parses back later under any device locale.
            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
            frmModifyDate!!.setOnClickListener {
                val calendar = setDateTimeForControls(frmModifyDate!!.text.toString(), 0)
                // DatePickerDialog passes a 0-based month, the same base Calendar.set uses, so the
                // listener stores it without an offset.
                fromDatedatePickerDialog = DatePickerDialog(view.context,
                        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                            calendar.set(year, month, dayOfMonth)
                            frmModifyDate!!.setText(dateFormat.format(calendar.time))
                        },
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                fromDatedatePickerDialog!!.show()
            }
            frmModifyTime!!.setOnClickListener {
                val calendar = setDateTimeForControls(frmModifyTime!!.text.toString(), 1)
                // The false argument selects the 12-hour picker, which matches the "hh:mm a" text
                // written back.
                TimePickerDialog(view.context,
                        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                            calendar.set(Calendar.MINUTE, minute)
                            // Only the hour and minute are changed on the parsed calendar, and
                            // only the clock text is written to the field.
                            frmModifyTime!!.setText(SimpleDateFormat("hh:mm a", Locale.US).format(calendar.time))
                        },
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
            }
            toModifyDate!!.setOnClickListener {
                val calendar = setDateTimeForControls(toModifyDate!!.text.toString(), 0)
                DatePickerDialog(view.context,
                        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                            calendar.set(year, month, dayOfMonth)
                            toModifyDate!!.setText(dateFormat.format(calendar.time))
                        },
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
            }
            toModifyTime!!.setOnClickListener {
                val calendar = setDateTimeForControls(toModifyTime!!.text.toString(), 1)
                TimePickerDialog(view.context,
                        TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                            calendar.set(Calendar.MINUTE, minute)
                            toModifyTime!!.setText(SimpleDateFormat("hh:mm a", Locale.US).format(calendar.time))
                        },
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
            }
        } catch (ex: Exception) {
            mDb?.insertLogBook("onClickdateTimePickerControls-active: ${ex.message}", Users.userId)
        }
    }

    // Parses a field's text into a Calendar: type 0 reads "dd MMM yyyy" and any other type reads
    // "hh:mm a". For a time, only the hour and minute matter, and the date parts keep the parser's
    // defaults. Text that does not parse, including an empty field, is logged, and the current
    // date and time come back, so the picker opens at now.
    fun setDateTimeForControls(value: String, type: Int): Calendar {
        try {
            val formatter: SimpleDateFormat
            val calObj = Calendar.getInstance()
            val date: Date
            date = if (type == 0) {
                formatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
                formatter.parse(value)
            } else {
                formatter = SimpleDateFormat("hh:mm a", Locale.US)
                formatter.parse(value)
            }
            calObj.time = date
            return calObj
        } catch (ex: Exception) {
            mDb?.insertLogBook("setDateTimeForControls-active: ${ex.message}",Users.userId)
        }
        return Calendar.getInstance()
    }
    // checkinoout has three cases: null cancels the reservation, true checks in and false checks
    // out. The same flag picks the endpoint, whether IsCheckin is sent and the word in the result
    // message.
    fun checkinCheckout(selectrequest : RequestList,checkinoout : Boolean?) {
        try {
            if (!checkConnectivity()) return
            commonLoadingBar!!.ShowLoading()
            var url = ""
            if(checkinoout == null) {
                url = Users.baseurl + apiUrl.cancelReservationRequest
            }else{
                url = Users.baseurl + apiUrl.insertUpdateCheckinCheckOut
            }
            var request = object : StringRequest(Request.Method.POST, url,
                    Response.Listener<String> { response ->
                        var checkinstr = ""
                        if(checkinoout == null){
                            checkinstr= "Cancelled"
                        }else if(checkinoout == true){
                            checkinstr= "Checked In"
                        }else{
                        checkinstr= "Checked Out"
                        }
                        // Success needs the body to be exactly "1". The text must match
                        // setdialog's comparisons to get its icon: null with "1" gives "Cancelled
                        // Successfully." and the confirm icon, while false with "0" gives "Checked
                        // Out Failed.", which gets the warning icon.
                        if(response == "1"){
                            setdialog(viewContext!!,checkinstr+" Successfully.")
                        }else{
                            setdialog(viewContext!!,checkinstr+" Failed.")
                        }
                        commonLoadingBar!!.DismissLoading()},
                    Response.ErrorListener {commonLoadingBar!!.DismissLoading()}){
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["RoomSeatId"] = selectrequest.roomSeatId.toString()
                    params["UserId"] = Users.userId.toString()
                    // IsCheckin is left out when cancelling, so the cancel request carries only
                    // RoomSeatId and UserId.
                    if (checkinoout != null) {
                        params["IsCheckin"] = checkinoout.toString()
                    }
                    return params
                }
            }
            request.setRetryPolicy(
                    DefaultRetryPolicy(
                            400000, 0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
            )
            HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!.add(request)
        }catch (ex:Exception){
            mDb?.insertLogBook("checkinCheckout-active: ${ex.message}",Users.userId)

        }
    }
    // Cancels selectedEquipmentList by its EquipmentReservationId. Unlike checkinCheckout, a
    // network error here also shows the failure dialog, whose OK button reloads the equipment
    // list.
    fun CancelEquipment() {
        try {
            if (!checkConnectivity()) return
            commonLoadingBar!!.ShowLoading()

            val url = Users.baseurl + apiUrl.cancelEquipmentReservationRequest
            var request = object : StringRequest(Request.Method.POST, url,
                    Response.Listener<String> { response ->
                        commonLoadingBar!!.DismissLoading()
                        // Only the literal response "1" counts as cancelled.
                        setdialog(viewContext!!,if(response == "1") "Cancelled Successfully." else "Cancelled Failed.")},
                    Response.ErrorListener {
                        commonLoadingBar!!.DismissLoading()
                        setdialog(viewContext!!,"Cancelled Failed.")
                    }){
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // Read when Volley builds the request body, so selectedEquipmentList must
                    // still be set at send time.
                    params["EquipmentReservationId"] = selectedEquipmentList!!.equipmentReservationId.toString()
                    params["UserId"] = Users.userId.toString()
                    return params
                }
            }
            request.setRetryPolicy(
                    DefaultRetryPolicy(
                            400000, 0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                    )
            )
            HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!.add(request)
        }catch (ex:Exception){
            mDb?.insertLogBook("CancelEquipment-active: ${ex.message}",Users.userId)

        }
    }
    // Shows a result dialog whose icon is chosen by the exact message text. The three success
    // strings get the confirm icon, "Cancelled Failed." gets the failed icon and any other text
    // gets the warning icon. OK reloads the current tab's list so the change appears.
    fun setdialog(view: View, message: String) {
        try {
            // recurDialog and recurScreen are replaced on each call, and only the latest pair is
            // kept.
            recurDialog =  AlertDialog.Builder(view.context, R.style.CustomAlertDialog)
            val inflater = layoutInflater
            val dialog_view = inflater.inflate(R.layout.customtoaster, null)
            val textview = dialog_view.findViewById(R.id.alertmessage) as TextView
            val imageView = dialog_view.findViewById(R.id.toastImage) as ImageView
            var toastImage = resources.getDrawable(R.drawable.ic_warning_icon)

            if(message == "Cancelled Successfully." || message == "Checked Out Successfully." || message == "Checked In Successfully."){
                toastImage = resources.getDrawable(R.drawable.ic_confirm_icon)
            }else if(message == "Cancelled Failed."){
                toastImage = resources.getDrawable(R.drawable.ic_failed_icon)
            }
            imageView.setBackgroundDrawable(toastImage)
            textview.setText(message)
            recurDialog.setView(dialog_view)

            recurDialog.setTitle("RoomBooker")
            recurDialog.setCancelable(false)
            recurDialog.setPositiveButton("OK"){ dialog, which ->

                if(tabSelected == "1") {
                    GpsTracker()
                }else{
                    getequipmentList()
                }
            }
            recurScreen = recurDialog.create()
            recurScreen.setCanceledOnTouchOutside(true)
            recurScreen.show()
        }catch (ex: Exception){
            mDb?.insertLogBook("setdialog-active: ${ex.message}",Users.userId)
        }
    }
    // Sends the edited times for a room or seat after a local check.
    // CustomTimePicker.checkDateTimeValidation gets two "date time" strings built from the four
    // fields; only the result -110 lets the request go, and any other result is passed to
    // showMessage as its decimal text.
    fun updateReservation(requestList: RequestList){
        try {
            var timeValidation = CustomTimePicker.checkDateTimeValidation(frmModifyDate!!.text.toString()+" "+ frmModifyTime!!.text.toString(),toModifyDate!!.text.toString()+" "+toModifyTime!!.text.toString())
            if(timeValidation == (-110).toByte()) {

                if (!checkConnectivity())
                    return

                commonLoadingBar!!.ShowLoading()

                val url = Users.baseurl + apiUrl.updateReservations
                val request =
                        object : StringRequest(Request.Method.POST, url,
                                Response.Listener<String> { response ->
                                    commonLoadingBar!!.DismissLoading()
                                    // Server reply "-4" is shown as "-130" for a seat, "-131" for
                                    // a room or "-132" off tab "1". "-1" becomes "-135", and
                                    // anything else, including a positive result, goes to
                                    // showMessage unchanged.
                                    if (response == "-4") {
                                        if (tabSelected == "1") {
                                            if (!selectedRequestList!!.isRoom)
                                                showMessage("-130")
                                            else
                                                showMessage("-131")
                                        } else {
                                            showMessage("-132")
                                        }
                                    }
                                    else if(response == "-1"){
                                        showMessage("-135")
                                    }
                                    else {
                                        showMessage(response)
                                    }
                                },
                                Response.ErrorListener { error ->
                                    commonLoadingBar!!.DismissLoading()
                                    showMessage("-127")
                                }) {
                            override fun getParams(): MutableMap<String, String> {
                                // Parameters are built at send time from the dialog fields, not
                                // from the times stored in requestList.
                                return modifyParams(requestList, null)
                            }
                        }
                request.setRetryPolicy(DefaultRetryPolicy(400000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))

                HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!.add(request)
            } else {
                showMessage("${timeValidation}")
            }
        }catch (ex:Exception){
            mDb?.insertLogBook("updateReservation-active: ${ex.message}",Users.userId)
        }
    }
    // Equipment counterpart of updateReservation, with the same local check. Server "-4" maps to
    // "-132" and "-1" to "-134", which showMessage turns into a quantity message naming the
    // equipment.
    fun updateEquipment(equipmentListmodel: EquipmentsearchlistModel){
        try {

            var timeValidation = CustomTimePicker.checkDateTimeValidation(frmModifyDate!!.text.toString()+" "+ frmModifyTime!!.text.toString(),toModifyDate!!.text.toString()+" "+toModifyTime!!.text.toString())
            if(timeValidation == (-110).toByte()) {

                if (!checkConnectivity())
                    return

                commonLoadingBar!!.ShowLoading()

                var url = Users.baseurl + apiUrl.updateEquipmentReservations
                var request =
                        object : StringRequest(Request.Method.POST, url,
                                Response.Listener<String> { response ->
                                    commonLoadingBar!!.DismissLoading()
                                    if (response == "-4")
                                        showMessage("-132")
                                    else if(response == "-1"){
                                        showMessage("-134")
                                    }
                                    else {
                                        showMessage(response)
                                    }
                                },
                                Response.ErrorListener { error ->
                                    commonLoadingBar!!.DismissLoading()
                                    showMessage("-127")
                                }) {
                            override fun getParams(): MutableMap<String, String> {
                                return modifyParams(null, equipmentListmodel)
                            }
                        }
                request.setRetryPolicy(DefaultRetryPolicy(400000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!.add(request)
            } else {
                showMessage("${timeValidation}")
            }
        }catch (ex:Exception){
            mDb?.insertLogBook("updateEquipment-active: ${ex.message}",Users.userId)
        }
    }
    // Builds the form body for isCurrentTimeValidation and both update requests. FromTime and
    // ToTime each join a date field and a time field with one space. The remaining fields come
    // from requestList when it is non-null, and otherwise from equipmentselList.
    fun modifyParams(requestList: RequestList?,equipmentselList: EquipmentsearchlistModel?): MutableMap<String, String> {

        try {
            val params: MutableMap<String, String> = HashMap()
            params["FromTime"] = frmModifyDate!!.text.toString() + " " + frmModifyTime!!.text.toString()
            params["ToTime"] = toModifyDate!!.text.toString() + " " + toModifyTime!!.text.toString()

            if (requestList != null) {
                params["RoomSeatId"] = requestList!!.roomSeatId.toString()
                params["SiteName"] = requestList!!.siteName.toString()
                params["BuildingName"] = requestList!!.buildingName.toString()
                params["FloorName"] = requestList!!.floorName.toString()
                params["RoomNo"] = requestList!!.roomNo.toString()
                params["SpaceFunction"] = requestList!!.spaceFunction.toString()
                params["IsRoom"] = requestList!!.isRoom.toString()
                params["StatusId"] = requestList!!.statusId.toString()
                params["Latitude"] = requestList!!.latitude.toString()
                params["Longitude"] = requestList!!.longitude.toString()
                params["SeatId"] = requestList!!.seatId.toString()
                params["BookedForUserId"] = requestList!!.bookedForUserId.toString()
                params["ReservedBy"] = requestList!!.reservedBy.toString()
                params["ReservedFor"] = requestList!!.reservedFor.toString()
                params["timeOffset"] = requestList!!.timeOffset.toString()
                params["isEditable"] = requestList!!.isEditable.toString()
            } else {
                params["SiteId"] = equipmentselList!!.siteId.toString()
                params["BuildingId"] = equipmentselList!!.buildingId.toString()
                params["EquipmentName"] = equipmentselList!!.equipmentName.toString()
                params["Description"] = equipmentselList!!.description.toString()
                params["isEquipment"] = equipmentselList!!.isEquipment.toString()
                // Quantity is read from the dialog field, so an edited amount is what gets sent,
                // while SelectedQuantity keeps the value from the model.
                params["quantity"] = modifyScreen.findViewById<EditText>(R.id.modifyQuantityTxt).text.toString()
                params["EquipmentTypeId"] = equipmentselList!!.equipmentTypeId.toString()
                params["EquipmentReservationId"] = equipmentselList!!.equipmentReservationId.toString()
                params["SearchEquipmentTypeId"] = equipmentselList!!.searchEquipmentTypeId.toString()
                params["SelectedQuantity"] = equipmentselList!!.selectedQuantity.toString()
                params["iseditable"] = equipmentselList!!.iseditable.toString()
            }
            // DeviceType depends only on Users.IsKiosk.
            params["DeviceType"] = if(Users.IsKiosk) "13" else "6"
            // Each call clears the raw times that ShowmodifyDialog stored.
            this.fromDateTime =""
            this.toDateTime = ""
            return params
        } catch (ex: Exception) {
            mDb?.insertLogBook("modifyParams-active: ${ex.message}", Users.userId)
            // On failure the request is sent with no form fields at all.
            return HashMap()
        }
    }
    // Asks for confirmation before a cancel. Yes cancels selectedRequestList through
    // checkinCheckout with a null flag on tab "1", or calls CancelEquipment on any other tab; No
    // only closes the dialog. Unlike most methods here, it has no catch.
    fun setdialog(view: View) {
        val builder = AlertDialog.Builder(view.context, R.style.CustomAlertDialog)
        val dialog_view = LayoutInflater.from(context).inflate(R.layout.customtoaster, null)
        val textview = dialog_view.findViewById(R.id.alertmessage) as TextView
        val imageView = dialog_view.findViewById(R.id.toastImage) as ImageView
        val toastImage = resources.getDrawable(R.drawable.ic_question_icon)
        imageView.setBackgroundDrawable(toastImage)
        textview.setText("Do you want to proceed with cancelation of this reservation?")
        builder.setView(dialog_view)

        builder.setTitle("RoomBooker")
        builder.setCancelable(false)
        builder.setNegativeButton("No") { dialog, which -> dialog.dismiss() }
        builder.setPositiveButton("Yes"){ dialog, which ->
            if(tabSelected == "1") {

                checkinCheckout(selectedRequestList!!, null)
            }else{
                CancelEquipment()
            }

        }

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
    // Turns a numeric result string into an alert, so result must parse as an integer; parseInt
    // runs here without a catch. A positive value reloads the current tab's list and shows
    // "Reservation Modified." with the confirm icon. Zero or a negative value gets its text from
    // getmessageforAlert, except "-134", which names selectedEquipmentList's equipment.
    fun showMessage(result: String) {

        var message = ""

        if(Integer.parseInt(result) > 0){
            message = "Reservation Modified."
            if(tabSelected == "1") {
                GpsTracker()
            }else{
                getequipmentList()
            }
        }
        else{
            if(result == "-1"){
               message =  bookingPageFunction.getmessageforAlert("-133")
            }
            if(result == "-134"){
                message = "Entered Quantity is not available for the Equipment Type "+selectedEquipmentList!!.equipmentName
            }
            else
            message = bookingPageFunction.getmessageforAlert(result)
        }

        // No dialog appears when the looked-up text is empty, so in that case the modify dialog is
        // not reopened either.
        if (message != "") {

            messageDialog = AlertDialog.Builder(viewContext!!.context, R.style.CustomAlertDialog)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.customtoaster, null)
            val textview = dialogView.findViewById(R.id.alertmessage) as TextView
            val imageView = dialogView.findViewById(R.id.toastImage) as ImageView
            var toastImage = resources.getDrawable(R.drawable.ic_warning_icon)

            // The icon follows the result: a positive value gets the confirm icon, the text
            // "Reservation Failed." gets the failed icon and anything else gets the warning icon.
            if(Integer.parseInt(result) > 0) {
                toastImage = resources.getDrawable(R.drawable.ic_confirm_icon)
            }
            else if(message == "Reservation Failed."){
                toastImage = resources.getDrawable(R.drawable.ic_failed_icon)
            }
            imageView.setBackgroundDrawable(toastImage)
            textview.text = message
            messageDialog.setView(dialogView)

            messageDialog.setTitle("RoomBooker")
            messageDialog.setCancelable(false)
            // For a negative result, OK shows the same modifyScreen again with the user's edits
            // still in its fields, so they can correct them and submit again. A zero result does
            // not reopen it.
            messageDialog.setPositiveButton("OK") { dialog, which ->
                if (Integer.parseInt(result) < 0) {
                    modifyScreen.show()
                }
            }
            messagScreen = messageDialog.create()
            messagScreen.setCanceledOnTouchOutside(true)
            messagScreen.show()
        }

    }
    // Checks connectivity before the list, cancel, check-in and update requests. On false it shows
    // a long toast, and the caller returns before the loading bar appears.
    fun checkConnectivity(): Boolean {
        if (!commonLoadingBar!!.checkConnectivity(viewContext!!.context)) {
            Toast.makeText(viewContext!!.context, "No Internet Connectivity", Toast.LENGTH_LONG).show()
            return false
        } else {
            return true
        }
    }

    // First server step of Submit: posts the same parameters as the update to checkIsTimeValid. A
    // reply of "-10" shows "-119" and "-50" is mapped like the update's "-4". Any other reply goes
    // on to updateReservation or updateEquipment, which repeat the local check before sending.
    fun isCurrentTimeValidation(requestList: RequestList?,equipmentListmodel: EquipmentsearchlistModel?){
        try {
            val url = Users.baseurl + apiUrl.checkIsTimeValid
            commonLoadingBar!!.ShowLoading()

            val request =
                    object : StringRequest(Request.Method.POST, url,
                            Response.Listener<String> { response ->
                                commonLoadingBar!!.DismissLoading()
                                if(response == "-10")
                                {
                                    showMessage("-119")
                                }else if(response == "-50"){
                                    if (tabSelected == "1") {
                                        if (!selectedRequestList!!.isRoom)
                                            showMessage("-130")
                                        else
                                            showMessage("-131")
                                    } else {
                                        showMessage("-132")
                                    }
                                }
                                else{
                                    // The entry for the current tab must be non-null here, as the
                                    // Submit handler passes it.
                                    if(tabSelected == "1")
                                        updateReservation(requestList!!)
                                    else
                                        updateEquipment(equipmentListmodel!!)
                                }
                            },
                            Response.ErrorListener { error ->
                                commonLoadingBar!!.DismissLoading()
                                showMessage("-127")
                            }) {
                        override fun getParams(): MutableMap<String, String> {
                            return modifyParams(requestList, equipmentListmodel)
                        }
                    }
            // The timeout is 120000 ms with no retry, shorter than the 400000 ms used by the other
            // requests.
            request.setRetryPolicy(DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))

            HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!.add(request)
        }catch (ex:Exception){
            mDb?.insertLogBook("isCurrentTimeValidation-active: ${ex.message}",Users.userId)
        }
    }

}
