/*
 * Drives a booking screen for workspaces, team rooms and equipment, turning the chosen space type,
 * location, dates, times and recurrence into Volley POST requests sent to Users.getBaseurl() plus
 * an ApiUrl path. The radio-button listeners call setDropDown, which decides which location
 * spinners to show and loads their lists through populateSpinner. Searches then attach a
 * RoomListAdapter or an EquipmentLSearchList to the RecyclerView, and submitting goes through a
 * visitor, team-room or quantity dialog before a booking request is queued. showMessage turns a
 * result code into an alert dialog. On first login a GPS AsyncTask stores the location and starts
 * a distance check that can lead to a check-in dialog, and the catch blocks write errors to the
 * log book from a new thread instead of rethrowing.
 */
package com.velnenix.zlinkRes.Fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Adapter.EquipmentLSearchList
import com.velnenix.zlinkRes.Adapter.RoomListAdapter
import com.velnenix.zlinkRes.CustomControls.AutoCompleteComponent
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Model.ApiUrl
import com.velnenix.zlinkRes.Model.BookingList
import com.velnenix.zlinkRes.Model.BookingListForDrawing
import com.velnenix.zlinkRes.Model.BookingPageFunction
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.Model.GPSTracker
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.R
import com.velnenix.zlinkRes.Utils.Common
import com.velnenix.zlinkRes.Utils.HttpRquest


import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Fragment that also serves as the book-button listener for the room list and, as a
 * DialogInterface.OnClickListener, handles the Retry button of showGPSdialog. Nearly all state
 * lives in the mutable fields below. onCreateView fills them, and the listeners and request
 * callbacks read them later with !!, so most methods need onCreateView to have run first.
 */
class bookingPage : Fragment(), RoomListAdapter.bookBtnClickListener,DialogInterface.OnClickListener  {



    /**
     * Location spinners, looked up again on every setDropDown call. setDropDown shows either the
     * site and building pair or the floor spinner, depending on the chosen type.
     */
    var siteSpinner: Spinner?=null
    var buildingSpinner: Spinner?=null
    var floorSpinner: Spinner?=null

    /**
     * Booked-for spinner and its label. onCreateView hides both unless the user's role id is 7,
     * and insertParcebaleData reads the spinner only while it is visible.
     */
    var bookedForSpinner: Spinner?=null
    var bookedByTextV: TextView?=null

    /**
     * Space-type buttons. setRadioButton makes workspace, team room and equipment act as one
     * single choice, and normal versus special room as a second choice that only role id 7 sees.
     */
    var wrkSpaceRbt:RadioButton?=null
    var nrmRoomRbt:RadioButton?=null
    var eqpmntRbt:RadioButton?=null
    var tmRoomRbt:RadioButton?=null
    var spclRoomRbt:RadioButton?=null

    var isVisitorSwitch:Switch?=null
    var donotnotifySwitch:Switch?=null

    var bookBtn: Button?=null

    /**
     * Inflated recurrence layout. Each run of showRecurDialog replaces it, which drops any
     * weekday, daily/weekly or count choices. getRecurValues, SubmitTeamRoomWorkSpaceEquipment and
     * insertParcebaleData read whichever layout is current.
     */
    var recurView: View? =null
    /**
     * Dialog shown when recurChk is ticked. It is lateinit and built by showRecurDialog during
     * setRecurdialog, so it exists before the checkbox can be clicked.
     */
    lateinit var recurScreen: AlertDialog
    lateinit var recurDialog: AlertDialog.Builder

    var listWorkSpace_TeamRoomView: RecyclerView? = null
    var viewBooking: View? = null

    /**
     * Common helper that provides the loading overlay, the GPS overlay and the connectivity check.
     * It is created in onCreateView and dereferenced with !! almost everywhere.
     */
    var commonLoadingBar: Common? = null
    var filterButton: FloatingActionButton? = null

    /**
     * showFilterDialog re-shows filterScreen while showFilter is true. messagScreen holds
     * whichever visitor, team-room or quantity dialog was built last, so building a new one
     * replaces the dialog that showEvent would re-show.
     */
    lateinit var filterScreen: AlertDialog
    lateinit var filterDialog: AlertDialog.Builder
    lateinit var messagScreen: AlertDialog
    lateinit var messageDialog: AlertDialog.Builder

    var recurChk: CheckBox?=null

    /**
     * Date and time fields. paramsForList joins each date to its time with one space for FromTime
     * and ToTime, and RecurenceCheck parses the date fields with the dd MMM yyyy pattern.
     */
    var fromDateTxt:EditText? = null
    var fromTimeTxt:EditText? = null
    var toDataTxt:EditText? = null
    var toTimeTxt:EditText? = null

    /**
     * showFilter and showEventDialog mark a dialog that can be re-shown instead of rebuilt.
     * firstResumeBook lets onResume skip the refresh on the resume that directly follows
     * onCreateView.
     */
    var showFilter: Boolean = false
    var showEventDialog: Boolean = false
    var firstResumeBook: Boolean = true

    var apiUrl = ApiUrl()

    /**
     * Helper used for the recurrence layout, the equipment quantity controls, hideRadio and the
     * alert texts looked up by result code.
     */
    val bookingPageFunction= BookingPageFunction()
    var calendarInstance = Calendar.getInstance()
    var fromDatedatePickerDialog: DatePickerDialog?=null

    /**
     * Log book database. It is null until onCreateView, and aroundLogger writes nothing while it
     * is null.
     */
    var mDb: DBHelper? = null

    var navigationView: NavigationView?=null

    var expandIcon: ImageView? = null

    /**
     * Rows picked from the result lists. SubmitTeamRoomWorkSpaceEquipment, showMessage and
     * insertParcebaleData dereference them with !!, so the matching one must be set before a
     * booking is submitted.
     */
    var selectedList: BookingList? = null
    var selectedequipmentList: EquipmentsearchlistModel? = null

    var eventName = ""
    var quantityEquipment: String = ""

    var siteTextV: TextView?=null
    var buildingTextV: TextView?=null
    var floorTextV: TextView?=null

    /**
     * Selected location ids as text, where "-1" or null means nothing is chosen. searchEquipment
     * needs sitevalue and searchRoomSeat needs floorvalue before either sends a request.
     */
    var sitevalue: String?=null
    var buildingvalue: String?=null
    var floorvalue: String?=null
    var equipmentTypevalue = ""

    var datepickermessage = "Select a time between 6AM and 7PM for any Weekday"

    /**
     * Suggestion lists for the room number, seat number and space-function autocompletes in the
     * filter dialog.
     */
    var roomNoArray: MutableList<String> = ArrayList()
    var seatNoArray: MutableList<String> = ArrayList()
    var spaceFunctionArray: MutableList<String> = ArrayList()

    /**
     * Visitor name for a visitor booking. showMessage clears it, together with eventName, once a
     * reservation is confirmed.
     */
    var visitorName = ""

    lateinit var listadapter: RoomListAdapter
    lateinit var equipmentlistadapter: EquipmentLSearchList

    /**
     * Lists behind the RecyclerView's current adapter. A search without a chosen floor or site
     * sets them to an empty list.
     */
    var workTeamSearchList:List<BookingList> ?=null
    var equipmentSearchList: List<EquipmentsearchlistModel> ?=null

    override fun onBtnClick(position: Int, list: BookingList, type: String) {
        list.getSpaceId()
    }

    /**
     * Builds the form: binds the controls, fills the date and time fields, wires the pickers and
     * the recurrence dialog, and starts the booked-for lookup. setRadioButton must run before the
     * role check, because setDropDown is where bookedForSpinner and bookedByTextV are found;
     * without it, the GONE assignments would throw. If anything throws, the error is logged and
     * the partly built view is still returned.
     */
    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        try {
            // Keeps this fragment instance, and so its fields, when the hosting activity is
            // recreated.
            retainInstance=true
            viewBooking = inflater!!.inflate(R.layout.fragment_booking_page, container, false)

            mDb = DBHelper.getInstance(activity.applicationContext)
            val layoutManager = LinearLayoutManager(activity.applicationContext)

            commonLoadingBar = Common(viewBooking!!.context)

            filterButton = viewBooking!!.findViewById(R.id.filterFloatingButton)
            filterButton!!.setOnClickListener { view : View -> showFilterDialog(view) }

            navigationView = activity.findViewById(R.id.nav_view)
            listWorkSpace_TeamRoomView = viewBooking!!.findViewById(R.id.listWorkSpace_TeamRoom)
            listWorkSpace_TeamRoomView!!.layoutManager = layoutManager

            // Binds the radio buttons, applies the default checked state and returns the same view
            // once setDropDown has bound the spinners.
            viewBooking= setRadioButton(viewBooking!!)

            bookBtn=viewBooking!!.findViewById(R.id.checkinoroutBtn)
            isVisitorSwitch=viewBooking!!.findViewById(R.id.visitorSwitch)
            donotnotifySwitch=viewBooking!!.findViewById(R.id.donotnotifySwitch)

            fromDateTxt=viewBooking!!.findViewById<View>(R.id.fromDateTxt) as EditText
            fromTimeTxt=viewBooking!!.findViewById<View>(R.id.fromTimeTxt) as EditText
            toDataTxt=viewBooking!!.findViewById<View>(R.id.toDataTxt) as EditText
            toTimeTxt=viewBooking!!.findViewById<View>(R.id.toTimeTxt) as EditText

            // Each entry of the returned array holds a date and a time separated by a comma and a
            // space. Entry 0 fills the from fields and entry 1 fills the to fields.
            val dateTimeArray= CustomTimePicker.getCurrentTime(15)
            val newFromDate=dateTimeArray[0].split(", ")
            val newFromTo=dateTimeArray[1].split(", ")

            fromDateTxt!!.setText(newFromDate[0])
            fromTimeTxt!!.setText(newFromDate[1])
            toDataTxt!!.setText(newFromTo[0])
            toTimeTxt!!.setText(newFromTo[1])

            // The picker listeners and the recurrence checkbox are set up after setRadioButton.
            // recurChk is therefore still null while the initial radio-button listeners run, and
            // the null checks inside those listeners allow for that.
            onClickdateTimePickerControls(viewBooking!!)
            setRecurdialog(viewBooking!!)

            listWorkSpace_TeamRoomView!!.setHasFixedSize(true)

            // Both branches load the booked-for list (type 4). Users with role id 7 keep the
            // booked-for spinner and label, and all other users have them hidden.
            if(Users.getUserRoleId()==7)
            {
                populateSpinner("",4,viewBooking!!)
            }
            else
            {
                bookedForSpinner!!.visibility=View.GONE
                bookedByTextV!!.visibility=View.GONE
                populateSpinner("",4,viewBooking!!)
            }

            expandIcon=viewBooking!!.findViewById(R.id.expandIcon)
            expandIcon!!.setImageResource(android.R.drawable.arrow_up_float)
            // toggles between the full screen list and the list with the booking controls
            expandIcon!!.setOnClickListener(ExpandClickListener(this))
            // The expand control is offered only in landscape, and onConfigurationChanged keeps
            // this in step after a rotation.
            expandIcon!!.visibility = if(viewBooking!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) View.VISIBLE else View.GONE


                // The flag is cleared before setupPermissions, so the location lookup starts at
                // most once per first login, whatever its outcome.
                if(Users.getFirstLogin()==true)
                {
                    Users.setFirstLogin(false)
                    setupPermissions()
                }
            return viewBooking
        }
        catch (ex: Exception){

            Thread(Runnable { aroundLogger("bookingFragment"+"Error on onCreateView","-101") }).start()
        }

        return viewBooking
    }

    fun setupPermissions() {
        // Starts the GPS task only when fine location is already granted and Users.IsKiosk is
        // false. It never asks for the permission, so without a grant nothing happens here.
        try {
            val permission = ContextCompat.checkSelfPermission(viewBooking!!.context,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
            if (permission == PackageManager.PERMISSION_GRANTED && Users.IsKiosk== false) {
                val getLocation = gpsTrackerCredentials()
                getLocation.execute()
            }
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on setupPermissions","-101") }).start()
        }
    }

    override fun onResume() {

        // On every resume after the first, the room or seat list is requested again. Equipment
        // results are left as they are.
        try {
            super.onResume()

            if (!firstResumeBook) {

                if (!eqpmntRbt!!.isChecked) {
                    searchRoomSeat(viewBooking!!)
                }
            }
            firstResumeBook=false
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on onResume","-101") }).start()
        }
    }

    // set radio button
    fun setRadioButton(view: View): View {
        // Each listener acts only on the checked event and unchecks the other buttons of its group
        // by hand, which makes the three type buttons exclusive. The listeners are attached before
        // the default states are set below, so those assignments fire them whenever they change a
        // button's state, and each resulting setDropDown call reloads a spinner list. The view is
        // returned through setDropDown in both the normal and the failure path.
        try {

            wrkSpaceRbt=view.findViewById(R.id.wrkSpaceRbt)
            nrmRoomRbt=view.findViewById(R.id.nrmlRoomRbt)
            eqpmntRbt=view.findViewById(R.id.eqpmntRbt)
            tmRoomRbt=view.findViewById(R.id.tmRoomRbt)
            spclRoomRbt=view.findViewById(R.id.spclRoomRbt)

            wrkSpaceRbt?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {

                    tmRoomRbt!!.isChecked = false

                    eqpmntRbt!!.isChecked = false

                    // For users other than role id 7 the normal/special pair is hidden, so it is
                    // forced to normal here and searches send isSpecialSeat false.
                    if (Users.getUserRoleId() != 7) {
                        nrmRoomRbt!!.isChecked = true
                        spclRoomRbt!!.isChecked = false
                    }

                    // Relabels the normal-room button while workspace is the chosen type.
                    nrmRoomRbt!!.text = "Workspace"

                    setDropDown(view, 5)

                    // Changing the type while recurrence is ticked rebuilds the recurrence dialog,
                    // which drops its choices, and unticks the checkbox. Recurrence then has to be
                    // chosen again for the new type.
                    if (recurChk != null && recurChk!!.isChecked) {
                        showRecurDialog(view)
                        recurChk!!.toggle()
                    }

                }
            }
            tmRoomRbt?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    wrkSpaceRbt!!.isChecked = false

                    eqpmntRbt!!.isChecked = false

                    // A team room always uses normal-room state. When this assignment changes that
                    // button, its own listener also unchecks special room.
                    nrmRoomRbt!!.isChecked = true

                    setDropDown(view, 5)

                    if (recurChk != null && recurChk!!.isChecked) {
                        showRecurDialog(view)
                        recurChk!!.toggle()
                    }


                }
            }
            eqpmntRbt?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Equipment clears the normal-room button as well. paramsForList then sends
                    // isSpecialSeat false without looking at these buttons.
                    nrmRoomRbt!!.isChecked = false

                    wrkSpaceRbt!!.isChecked = false

                    tmRoomRbt!!.isChecked = false

                    setDropDown(view, 5)

                    if (recurChk != null && recurChk!!.isChecked) {
                        showRecurDialog(view)
                        recurChk!!.toggle()
                    }

                }
            }

            // Only role id 7 sees the normal/special choice. Everyone else keeps it hidden and
            // books normal spaces.
            if (Users.getUserRoleId() != 7) {
                nrmRoomRbt!!.visibility = View.GONE
                spclRoomRbt!!.visibility = View.GONE
            }

            nrmRoomRbt?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    spclRoomRbt!!.isChecked = false
                    setDropDown(view, 5)

                }
            }
            spclRoomRbt?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    nrmRoomRbt!!.isChecked = false
                    setDropDown(view, 5)

                }
            }

            // Default state is workspace with a normal room. The listeners above run for each
            // button whose state changes here.
            wrkSpaceRbt!!.isChecked=true
            tmRoomRbt!!.isChecked=false
            eqpmntRbt!!.isChecked=false
            nrmRoomRbt!!.isChecked=true
            spclRoomRbt!!.isChecked=false

            return setDropDown(view, 1)

        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on setRadioButton","-101") }).start()
        }

        return setDropDown(view, 1)

    }

    // set dropdown
    fun setDropDown(view: View, type: Int): View {

        // Looks up the location views again from the given view, then shows the spinners that fit
        // the chosen type and starts loading either the floor list or the site list. Resetting
        // showFilter forces the next filter dialog to be rebuilt for the new type.
        try {

            siteSpinner=view.findViewById(R.id.siteSpinner)
            buildingSpinner=view.findViewById(R.id.buildingSpinner)
            floorSpinner=view.findViewById(R.id.floorSpinner)
            bookedForSpinner=view.findViewById(R.id.bookedBySpinner)

            bookedByTextV=view.findViewById(R.id.bookedByTextV)
            siteTextV=view.findViewById(R.id.siteTextV)
            buildingTextV=view.findViewById(R.id.buildingTextV)
            floorTextV=view.findViewById(R.id.floorTextV)

            if (wrkSpaceRbt!!.isChecked || tmRoomRbt!!.isChecked) {

                siteSpinner!!.visibility = View.GONE

                buildingSpinner!!.visibility = View.GONE

                // This is true for GONE or VISIBLE, so floors are reloaded on every call unless
                // the spinner is INVISIBLE.
                if (floorSpinner!!.visibility == View.GONE || floorSpinner!!.visibility == View.VISIBLE) {

                    floorSpinner!!.visibility = View.VISIBLE

                    populateSpinner("",3, view)

                }

                siteTextV!!.visibility =View.GONE

                buildingTextV!!.visibility = View.GONE

                floorTextV!!.visibility = View.VISIBLE

            }else {

                siteSpinner!!.visibility = View.VISIBLE

                buildingSpinner!!.visibility = View.VISIBLE

                floorSpinner!!.visibility = View.GONE

                // Equipment is searched by site and building. Resetting the floor to position 0
                // and floorvalue to "-1" makes a later room or seat search show an empty list
                // until a floor is chosen again.
                floorSpinner!!.setSelection(0)

                floorvalue="-1"

                siteTextV!!.visibility=View.VISIBLE

                buildingTextV!!.visibility=View.VISIBLE

                floorTextV!!.visibility=View.GONE

                populateSpinner("",1, view)

            }


            showFilter=false

         }
         catch (ex: Exception)
         {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on setDropDown","-101") }).start()
         }

        return view
    }

    // set date time
    fun setDateTimeForControls(value: String, type: Int): Calendar {

        // Parses a field's text with dd MMM yyyy when type is 0 and with hh:mm a otherwise, both
        // in Locale.US. With the time pattern, the date fields stay at SimpleDateFormat's default
        // of the epoch day. If parsing fails, the error is logged and the current moment is
        // returned, so callers always get a Calendar.
        try {

            val cal = Calendar.getInstance()
            val formatterdefault = if(type == 0) SimpleDateFormat("dd MMM yyyy", Locale.US) else SimpleDateFormat("hh:mm a", Locale.US)
            val dateFormatDefault = formatterdefault.parse(value)

            cal.time = dateFormatDefault
            return cal;

        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on setDateTimeForControls","-101") }).start()

            return Calendar.getInstance()
        }

    }

    // select date Time from timepicker and datepicker
    fun onClickdateTimePickerControls(view: View) {

        // Each field opens its own picker through a listener object. Each listener is given this
        // fragment and the form view, and the two date listeners also share one dd MMM yyyy
        // formatter.
        try {

            val dateFormatter = SimpleDateFormat("dd MMM yyyy", Locale.US)

            fromDateTxt!!.setOnClickListener(BookingFromDateClickListener(this, view, dateFormatter))
            fromTimeTxt!!.setOnClickListener(BookingFromTimeClickListener(this, view))
            toDataTxt!!.setOnClickListener(BookingToDateClickListener(this, view, dateFormatter))
            toTimeTxt!!.setOnClickListener(BookingToTimeClickListener(this, view))
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on onClickdateTimePickerControls","-101") }).start()
        }
    }

    // load the site, building, floor and booked-for dropdowns
    fun populateSpinner(value: String, type: Int, view: View) {
        // Loads one list by type: 1 for sites, 2 for buildings of the site id passed as value, 3
        // for floors and 4 for booked-for entries. Each branch returns from the whole call when
        // there is no connection, posts a form request, and hands a non-null body to that list's
        // response listener. A failure is only logged, so the spinner keeps what it had. The
        // 120000 ms timeout with zero retries gives a slow server a single two-minute attempt.
        try {
            if (type == 1) {

                if (!checkConnectivity()) return

                val url = Users.getBaseurl() + apiUrl.siteList
                val site = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                    try{
                        if(response!=null)
                        {
                            SiteResponseListener(this, view).onResponse(response)
                        }

                    }
                    catch (ex: Exception)
                    {
                        Thread(Runnable { aroundLogger("bookingFragment"+"Error on SiteResponse","-101") }).start()
                    }
                }, Response.ErrorListener { error ->
                    Log.e("populateSpinner", "Unable to retrieve Site list", error)
                })
                {

                    override fun getParams(): Map<String, String> {
                        // "site" is one of the keys paramsDataForList excludes, so the site
                        // request carries no form fields.
                        return paramsDataForList("site")
                    }

                    override fun getHeaders(): Map<String, String> {
                        return populateHeaderParams()
                    }
                }
                site.setRetryPolicy(DefaultRetryPolicy(
                    120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ))
                // The queue is looked up with the application context, and the !! throws into the
                // catch if no queue is returned.
                val Httprequest: RequestQueue = HttpRquest.shared(view.context.applicationContext)?.requestQueue!!
                Httprequest.add(site)
            }

            if (type == 2) {
                if (!checkConnectivity()) return

                val url = Users.getBaseurl() + apiUrl.buildingList

                val building = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                    try{
                        if(response!=null)
                        {
                            BuildingResponseListener(this, view).onResponse(response)
                        }

                    }
                    catch (ex: Exception)
                    {
                        Thread(Runnable { aroundLogger("bookingFragment"+"Error on BuildingResponse","-101") }).start()
                    }
                }, Response.ErrorListener { error ->
                    Log.e("populateSpinner", "Unable to retrieve Building list", error)
                })
                {

                    override fun getParams(): Map<String, String> {
                        // value is taken as the site id. For example, value "12" sends the form
                        // field SiteId=12.
                        return paramsDataForList(value)
                    }

                    override fun getHeaders(): Map<String, String> {
                        return populateHeaderParams()
                    }
                }
                building.setRetryPolicy(DefaultRetryPolicy(
                    120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ))
                val Httprequest: RequestQueue = HttpRquest.shared(view.context.applicationContext)?.requestQueue!!
                Httprequest.add(building)
            }

            if (type == 3) {
                if (!checkConnectivity()) return

                val url = Users.getBaseurl() + apiUrl.floorList
                val floor = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                    try{
                        if(response!=null)
                        {
                            PopulateFloorSpinnerResponse(this, view).onResponse(response)
                        }

                    }
                    catch (ex: Exception)
                    {
                        Thread(Runnable { aroundLogger("bookingFragment"+"Error on FloorResponse","-101") }).start()
                    }
                }, Response.ErrorListener { error ->
                    Log.e("populateSpinner", "Unable to retrieve Floor list", error)
                })
                {

                    override fun getParams(): Map<String, String> {
                        // "floor" is excluded in paramsDataForList, so the floor request also
                        // carries no form fields.
                        return paramsDataForList("floor")
                    }

                    override fun getHeaders(): Map<String, String> {
                        return populateHeaderParams()
                    }
                }
                floor.setRetryPolicy(DefaultRetryPolicy(
                    120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ))
                val Httprequest: RequestQueue = HttpRquest.shared(view.context.applicationContext)?.requestQueue!!
                Httprequest.add(floor)
            }

            if (type == 4) {
                if (!checkConnectivity()) return

                val url = Users.getBaseurl() + apiUrl.bookedFor
                val bookedBy = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                    try{
                        if(response!=null)
                        {
                            BookedForResponseListener(this, view).onResponse(response)
                        }

                    }
                    catch (ex: Exception)
                    {
                        Thread(Runnable { aroundLogger("bookingFragment"+"Error on BookedForResponse","-101") }).start()

                    }
                }, Response.ErrorListener { error ->
                    Log.e("populateSpinner", "Unable to retrieve Booked For list", error)
                })
                {
                    override fun getParams(): Map<String, String> {
                        // An empty type also matches an exclusion in paramsDataForList, so no
                        // fields are sent.
                        return paramsDataForList("")
                    }

                    override fun getHeaders(): Map<String, String> {
                        return populateHeaderParams()
                    }
                }
                bookedBy.setRetryPolicy(DefaultRetryPolicy(
                    120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ))
                val Httprequest: RequestQueue = HttpRquest.shared(view.context.applicationContext)?.requestQueue!!
                Httprequest.add(bookedBy)
            }

        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on populateSpinner","-101") }).start()
        }
    }

    // set recur dialog
    fun setRecurdialog(view: View){

        // Binds the recurrence checkbox and builds its dialog right away. Ticking the box shows
        // the dialog. Unticking does nothing here, so the previous choices stay in recurView,
        // although bookings only read them while the box is ticked.
        try {

             recurChk=view.findViewById<View>(R.id.recurChk) as CheckBox
             recurChk!!.setOnClickListener {
                 if (recurChk!!.isChecked) {
                     recurScreen.show()
                 }
             }
            // Built eagerly so that recurScreen is initialised before the first click. Showing it
            // any earlier would throw UninitializedPropertyAccessException.
            showRecurDialog(view)

         }
         catch (ex: Exception)
         {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on setRecurdialog","-101") }).start()
        }

    }

    // show recur dialog box
    fun showRecurDialog(view: View)
    {

       // Builds a new recurrence dialog without showing it. A fresh recurView is inflated and
       // prepared by bookingPageFunction.Recurrence, and recurScreen is replaced. Callers use this
       // to reset the recurrence choices, and the dialog only appears through recurChk's click
       // listener.
       try {

           recurDialog = AlertDialog.Builder(view.context,R.style.CustomAlertDialog)


           recurView = layoutInflater.inflate(R.layout.recurrencedialog, null)

           bookingPageFunction.Recurrence(recurView!!)

           recurDialog.setView(recurView)
           recurDialog.setTitle("Recurrence")
           recurDialog.setCancelable(false)

           // Close has an empty handler. The dialog closes itself and the choices stay in
           // recurView for the booking.
           recurDialog.setPositiveButton("Close") { _, _ -> }

           recurScreen = recurDialog.create()
           recurScreen.setCanceledOnTouchOutside(true)

       }
       catch (ex: Exception)
       {
           Thread(Runnable { aroundLogger("bookingFragment"+"Error on showRecurDialog","-101") }).start()
       }


    }

    // show the list on search
    fun showList(view: View) {

       // Repeats the search for whichever type is chosen. showMessage calls this after a confirmed
       // reservation so the list is requested again.
       try {

           if (eqpmntRbt!!.isChecked) {
               searchEquipment(view)
           } else {
               searchRoomSeat(view)
           }
       }
       catch (ex: Exception)
       {
           Thread(Runnable { aroundLogger("bookingFragment"+"Error on showList","-101") }).start()
       }

    }

    // handle the location permission result
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        // Any result for request code 3 shows the loading overlay and starts the GPS task. The
        // task is started from a new thread that posts back to the UI thread, because
        // AsyncTask.execute must be called on the main thread.
        try {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults)

            if (requestCode == 3) {

                this.commonLoadingBar!!.ShowLoading()

                Thread(Runnable { activity.runOnUiThread { gpsTrackerCredentials().execute() } }).start()
            }

        } catch (ex: Exception) {

            Thread(Runnable { aroundLogger("bookingFragment"+"Error on onRequestPermissionsResult","-101") }).start()
        }


    }

    // implementation for search roomSeat
    fun searchRoomSeat(view: View) {

        // Searches available seats, or rooms when the team-room type is chosen, for the selected
        // floor and the from/to times. With no floor chosen, it sends nothing, hides the filter
        // button and attaches an adapter over an empty list. If the request fails, the loading
        // overlay is closed and a short toast is shown.
        try {

            showFilter = false

            if (floorvalue !="-1" && floorvalue !=null) {

                if (!checkConnectivity()) return

                this.commonLoadingBar!!.ShowLoading()

                var resultUrl = ""

                // This method is only reached with a non-equipment type, so anything other than
                // team room here is workspace and uses the seat-list endpoint.
                if (!tmRoomRbt!!.isChecked) {
                    resultUrl = Users.getBaseurl() + apiUrl.availableSeatList
                } else {
                    resultUrl = Users.getBaseurl() + apiUrl.availableRoomList
                }

                val availableRoomSeatList = object : StringRequest(Request.Method.POST, resultUrl, Response.Listener<String> { response ->
                    try{
                        SearchRoomSeatResponseListener(this).onResponse(response)
                    }
                    catch (ex: Exception)
                    {
                        Thread(Runnable { aroundLogger("bookingFragment"+"Error on RoomSeatResponse","-101") }).start()
                    }
                }, Response.ErrorListener {
                    commonLoadingBar!!.DismissLoading()
                    Toast.makeText(viewBooking!!.context, "Search list failed.", Toast.LENGTH_SHORT).show()
                })
                {

                    override fun getParams(): Map<String, String> {
                        return paramsForList()
                    }

                    override fun getHeaders(): Map<String, String> {
                        return populateHeaderParams()
                    }
                }

                availableRoomSeatList.setRetryPolicy(DefaultRetryPolicy(
                    120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ))
                val Httprequest: RequestQueue =
                    HttpRquest.shared(view.context.applicationContext)?.requestQueue!!
                Httprequest.add(availableRoomSeatList)
            } else {

                this.filterButton!!.visibility = View.GONE
                // Parsing "[]" with Gson yields an empty list. That clears the RecyclerView while
                // keeping workTeamSearchList non-null.
                val searchListJson = Gson()
                val searchTypeList = object : TypeToken<List<BookingList>>() {}.type
                val retorfitResult: List<BookingList> =
                    searchListJson.fromJson("[]", searchTypeList)
                workTeamSearchList = retorfitResult
                listadapter = RoomListAdapter(activity.applicationContext, retorfitResult, object : RoomListAdapter.bookBtnClickListener {
                    override fun onBtnClick(position: Int, list: BookingList, type: String) {
                        // the list is empty, so there is nothing to book
                    }
                })

                listWorkSpace_TeamRoomView!!.adapter = listadapter

            }

         }
         catch (ex: Exception)
         {
              Thread(Runnable { aroundLogger("bookingFragment"+"Error on searchRoomSeat","-101") }).start()
         }


    }

    // implementation for search equipment
    fun searchEquipment(view: View)
    {
        // Follows the same flow as searchRoomSeat for equipment, but keyed on sitevalue instead of
        // floorvalue. A failed request is logged and then passed to SearchEquipmentErrorResponse.
        try {

            showFilter = false

            if (sitevalue !="-1" && sitevalue !=null) {

                if (!checkConnectivity()) return

                this.commonLoadingBar!!.ShowLoading()

                val resultUrl = Users.getBaseurl() + apiUrl.availableEquipmentList
                val availableEquipmentList = object : StringRequest(Request.Method.POST, resultUrl, Response.Listener<String> { response ->
                    try{
                        SearchEquipmentResponseListener(this).onResponse(response)
                    }
                    catch (ex: Exception)
                    {
                        Thread(Runnable { aroundLogger("bookingFragment"+"Error on EquipmentResponse","-101") }).start()

                    }
                }, Response.ErrorListener { error ->
                    Log.e("searchEquipment", "Search list failed.", error)
                    SearchEquipmentErrorResponse(this).onErrorResponse(error)
                })
                {

                    override fun getParams(): Map<String, String> {
                        return paramsForList()
                    }

                    override fun getHeaders(): Map<String, String> {
                        return populateHeaderParams()
                    }
                }

                availableEquipmentList.setRetryPolicy(DefaultRetryPolicy(
                    120000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                ))
                val Httprequest: RequestQueue =
                    HttpRquest.shared(view.context.applicationContext)?.requestQueue!!
                Httprequest.add(availableEquipmentList)
            } else {

                // No site is chosen, so the filter button is hidden and an empty equipment list is
                // attached, keeping equipmentSearchList non-null.
                this.filterButton!!.visibility = View.GONE
                val searchListJson = Gson()
                val searchTypeList = object : TypeToken<List<EquipmentsearchlistModel>>() {}.type
                val retorfitResult: List<EquipmentsearchlistModel> =
                    searchListJson.fromJson("[]", searchTypeList)
                equipmentSearchList = retorfitResult
                equipmentlistadapter = EquipmentLSearchList(
                    activity.applicationContext,
                    retorfitResult, object : EquipmentLSearchList.bookEquipmentBtnClickListener {
                        override fun onBtnClick(position: Int, list: EquipmentsearchlistModel) {
                            // the list is empty, so there is nothing to book
                        }
                    }
                )

                listWorkSpace_TeamRoomView!!.adapter = equipmentlistadapter

            }

         }
         catch (ex: Exception)
         {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on searchEquipment","-101") }).start()
        }

    }

    //api implementaion for time validation
    fun isCurrentTimeValidation() {

       // Posts a time-validity check. The URL is handed to the request both directly and in a
       // Ref.ObjectRef holder, and the request, response listener and error listener are each
       // given this fragment. The queue is reached through getView(), so the fragment's view must
       // still exist when this runs.
       try {

          val resultUrl = Users.getBaseurl() + apiUrl.checkIsTimeValid

          this.commonLoadingBar!!.ShowLoading()

          val urlRef = Ref.ObjectRef<String>()
          urlRef.element = resultUrl
          val checkIsTimeValid = IsCurrentTimeValidationStringRequest(this, urlRef, Request.Method.POST, resultUrl,
              IsCurrentTimeValidationResponseListener(this), IsCurrentTimeValidationErrorListener(this))

          checkIsTimeValid.setRetryPolicy(DefaultRetryPolicy(
              120000,
              0,
              DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
          ))
          val Httprequest: RequestQueue =
              HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!
          Httprequest.add(checkIsTimeValid)

       }
       catch (ex: Exception)
       {
           Thread(Runnable { aroundLogger("bookingFragment"+"Error on isCurrentTimeValidation","-101") }).start()
       }


    }

    // submit the selected Team Room, Workspace or equipment for booking
    fun SubmitTeamRoomWorkSpaceEquipment() {

        // First validates weekly recurrence, then routes by type. A visitor booking always goes to
        // the visitor-name dialog first. Otherwise, team rooms open the event dialog, workspaces
        // book at once through insertReservation, and equipment opens the quantity dialog. The
        // branch taken needs selectedList or selectedequipmentList to be set; otherwise the !!
        // throws and only a log entry results.
        try {

            // Only these five weekday boxes count for the weekly rule.
            val checkbox = intArrayOf(R.id.monChk,R.id.tueChk,R.id.wedChk,
                R.id.thurChk,R.id.friChk)


            // A weekly recurrence needs at least one weekday. With none ticked, result code "-113"
            // is shown and nothing is sent. Daily recurrence and no recurrence skip this check.
            if (recurChk!!.isChecked && recurView!!.findViewById<RadioButton>(R.id.weeklyRbtn).isChecked) {

                var value = false

                for (item in checkbox.indices) {
                    if (recurView!!.findViewById<CheckBox>(checkbox[item]).isChecked) {
                        value = true
                    }
                }

                if (!value) {
                    showMessage("-113")
                    return

                }

            }

            if (tmRoomRbt!!.isChecked) {

                if (isVisitorSwitch != null && isVisitorSwitch!!.isChecked) {
                    showVisitorDialog()
                } else {
                    showEvent(selectedList!!)
                }

            } else {
                if (wrkSpaceRbt!!.isChecked) {

                    if (isVisitorSwitch != null && isVisitorSwitch!!.isChecked) {
                        showVisitorDialog()
                    } else {
                        val resultUrl = Users.getBaseurl() + apiUrl.insertReservation
                        book(resultUrl, "", selectedList!!)
                    }

                } else {

                    if (isVisitorSwitch != null && isVisitorSwitch!!.isChecked) {
                        showVisitorDialog()
                    } else {
                        showEquipment(selectedequipmentList!!)
                    }

                }

            }

         }
         catch (ex: Exception)
         {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on SubmitTeamRoomWorkSpaceEquipment","-101") }).start()

        }
    }

    // ask for the visitor name before booking
    fun showVisitorDialog() {

       // Asks for a visitor name in a dialog stored in messagScreen. The EditText reaches the Book
       // handler through a Ref.ObjectRef holder, and Cancel only closes the dialog. There is no
       // exception guard here, so a failure goes to the caller's catch block.
       messageDialog = AlertDialog.Builder(viewBooking!!.context, R.style.CustomAlertDialog)


       val view = layoutInflater.inflate(R.layout.visitornamedialog, null)

       val visitorNameTxt = view.findViewById<EditText>(R.id.visitornameTxt)

       messageDialog.setView(view)
       messageDialog.setTitle("Visitor Name")
       messageDialog.setCancelable(false)

       val visitorEditText = Ref.ObjectRef<EditText>()
       visitorEditText.element = visitorNameTxt
       messageDialog.setPositiveButton("Book", ShowVisitorDialogConfirmListener(this, visitorEditText))

       messageDialog.setNegativeButton("Cancel") { _, _ -> }

       messagScreen = messageDialog.create()
       messagScreen.setCanceledOnTouchOutside(true)

       messagScreen.show()

    }

    // validate dates for recur option
    fun RecurenceCheck(): Boolean {

        // Allows recurrence only when the from and to dates differ in DAY_OF_MONTH or MONTH. For
        // example, if both dates fall on day 12 of month index 4, the recurrence dialog is
        // rebuilt, the box is unticked and false is returned. Different days tick the box and
        // return true.
        val fromDate = setDateTimeForControls(fromDateTxt!!.text.toString(), 0)

        val toDate = setDateTimeForControls(toDataTxt!!.text.toString(), 0)

        if ((fromDate.get(Calendar.DAY_OF_MONTH)==toDate.get(Calendar.DAY_OF_MONTH) && fromDate.get(Calendar.MONTH)==toDate.get(Calendar.MONTH))) {
            showRecurDialog(viewBooking!!)
            recurChk!!.isChecked = false
        } else {
            recurChk!!.isChecked = true
        }

         return recurChk!!.isChecked
    }

    // Api error message showed here
    fun showMessage(result: String) {

        // Turns a server result code into an alert dialog. Any positive number counts as a
        // confirmed reservation and starts a new search. Zero or negative codes are looked up
        // through getmessageforAlert, and an empty message shows no dialog. A non-numeric code
        // makes parseInt throw, so it is only logged.
        try {

            var message = ""

            if (Integer.parseInt(result) > 0) {
                message = "Reservation Confirmed."
                showList(viewBooking!!)
            } else {
                message = bookingPageFunction.getmessageforAlert(result)
            }

            if (message != "") {

                val alertDialog = AlertDialog.Builder(viewBooking!!.context, R.style.CustomAlertDialog)

                val view = layoutInflater.inflate(R.layout.customtoaster, null)

                val alertMessage = view.findViewById<TextView>(R.id.alertmessage)
                val image = view.findViewById<ImageView>(R.id.toastImage)

                var icon: Drawable

                // Icon choice: a confirmation or "-126" gets the confirm icon, the text
                // "Reservation Failed." gets the failed icon, and everything else gets the warning
                // icon. "-129" also replaces the message with one naming the selected equipment,
                // which needs selectedequipmentList to be set.
                if (Integer.parseInt(result) > 0 || result == "-126") {
                    icon = resources.getDrawable(R.drawable.ic_confirm_icon)
                } else if (message == "Reservation Failed.") {
                    icon = resources.getDrawable(R.drawable.ic_failed_icon)
                } else {

                    if (result == "-129"){
                        icon = resources.getDrawable(R.drawable.ic_warning_icon)
                        message = "Entered Quantity is not available for the Equipment Type " + selectedequipmentList!!.equipmentName.toString()
                    }else{
                        icon = resources.getDrawable(R.drawable.ic_warning_icon)

                    }
                }

                image.setBackgroundDrawable(icon)

                alertMessage.text = message

                alertDialog.setView(view)
                alertDialog.setTitle("DeskSpace")
                alertDialog.setCancelable(false)
                // After a confirmation, the visitor and event names are cleared for the next
                // booking. After "-129", the quantity dialog opens again for the same equipment so
                // another quantity can be entered.
                alertDialog.setPositiveButton("OK") { _, _ ->

                    if (message == "Reservation Confirmed.") {
                        visitorName=""
                        eventName=""
                    }

                    if(result=="-129")
                    {
                        showEquipment(selectedequipmentList!!)
                    }
                }

                val dialog: AlertDialog =alertDialog.create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()

            }

        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on showMessage","-101")}).start()
        }

    }

    // for team Room booking
    fun showEvent(bookingList: BookingList) {

       // Shows the team-room booking dialog using the shared layout, with its equipment section
       // hidden. The filled view reaches EventConfirmListener through a holder, together with the
       // chosen row.
       try {

           // While the dialog is open, a later call only re-shows it. Closing it, however it
           // ends, clears the flag, so the next call builds it for the team room tapped last.
           if (showEventDialog) {
               messagScreen.show()
               return
           }
           showEventDialog = true

           messageDialog = AlertDialog.Builder(viewBooking!!.context, R.style.CustomAlertDialog)

           val view = layoutInflater.inflate(R.layout.eventequipmentnumberdialog, null)

           view.findViewById<ConstraintLayout>(R.id.equipmentconstrainLayout).visibility =
               View.GONE

           messageDialog.setView(view)
           messageDialog.setTitle("Book a Team Room")
           messageDialog.setCancelable(false)

           val messageRef = Ref.ObjectRef<View>()
           messageRef.element = view
           messageDialog.setPositiveButton("Book", EventConfirmListener(this, messageRef, bookingList))

           messageDialog.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }

           messagScreen = messageDialog.create()
           // setCanceledOnTouchOutside(true) also makes the dialog cancelable again. Back, an
           // outside touch, Cancel or Book therefore all dismiss it, and the dismiss listener
           // below clears showEventDialog.
           messagScreen.setCanceledOnTouchOutside(true)
           messagScreen.setOnDismissListener { showEventDialog = false }

           messagScreen.show()

       }
       catch (ex: Exception)
       {
           Thread(Runnable { aroundLogger("bookingFragment"+"Error on showEvent","-101") }).start()

       }

    }

    // for add quantity for equipment
    fun showEquipment(equipmentListModel: EquipmentsearchlistModel) {

       // Opens the quantity dialog for one equipment row. For role id 7, a booked-for choice with
       // id "-1" stops here with code "-111". The event section is hidden,
       // bookingPageFunction.hideRadio gets the row's quantity as text and returns the view used
       // from then on, onerbt starts checked, and the view reaches EquipmentConfirmListener
       // through a holder.
       try {

           if (bookedForSpinner!!.selectedItem != null && Users.getUserRoleId() == 7) {
               if ((bookedForSpinner!!.selectedItem as DropDown).id.toString() == "-1") {
                   showMessage("-111")
                   return
               }
           }

           this.messageDialog = AlertDialog.Builder(viewBooking!!.context, R.style.CustomAlertDialog)

           var view = layoutInflater.inflate(R.layout.eventequipmentnumberdialog, null)

           view.findViewById<ConstraintLayout>(R.id.eventconstraintLayout).visibility =
               View.GONE

           view = bookingPageFunction.hideRadio(view, equipmentListModel.quantity.toString())

           val onerbt = view.findViewById<RadioButton>(R.id.onerbt)
           onerbt.isChecked = true

           bookingPageFunction.equipmentQuantityRadioFunction(view)

           messageDialog.setView(view)
           messageDialog.setTitle("Equipment Quantity")
           messageDialog.setCancelable(false)

           val messageRef = Ref.ObjectRef<View>()
           messageRef.element = view
           messageDialog.setPositiveButton("Book", EquipmentConfirmListener(this, messageRef, equipmentListModel))

           messageDialog.setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }

           messagScreen = messageDialog.create()
           messagScreen.setCanceledOnTouchOutside(true)

           messagScreen.show()

       }
       catch (ex: Exception)
       {
           Thread(Runnable { aroundLogger("bookingFragment"+"Error on showEquipment","-101") }).start()

       }

    }

    // Api Implementation for booking
    fun book(url: String, edit: String, bookingList: BookingList) {

       // Posts a reservation for a room or seat row to the given URL after the connectivity check.
       // BookRequest receives the fragment, the row and the URL, and the result goes to
       // BookResponseListener or BookErrorListener. The loading overlay is shown first and is not
       // closed in this method.
       try {

          if (!checkConnectivity()) return

          this.commonLoadingBar!!.ShowLoading()

          val reservationList = BookRequest(this, bookingList, url, Request.Method.POST, url, BookResponseListener(this), BookErrorListener(this))

          reservationList.setRetryPolicy(DefaultRetryPolicy(
              120000,
              0,
              DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
          ))
          val Httprequest: RequestQueue =
              HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!
          Httprequest.add(reservationList)

       }
       catch (ex: Exception)
       {
           Thread(Runnable { aroundLogger("bookingFragment"+"Error on book","-101") }).start()

       }

    }

    // Api Implementation for booking equipment
    fun bookEquipment(bookingList: EquipmentsearchlistModel) {

       // Works like book but for equipment, with a fixed insertEquipmentReservations URL and a
       // longer 400000 ms (400 s) timeout with no retries.
       try {

           if (!checkConnectivity()) return

           this.commonLoadingBar!!.ShowLoading()


           val resultUrl = Users.getBaseurl() + apiUrl.insertEquipmentReservations

           val urlRef = Ref.ObjectRef<String>()
           urlRef.element = resultUrl
           val reservationList = BookEquipmentStringRequest(this, bookingList, urlRef, Request.Method.POST, resultUrl,
               BookEquipmentResponseListener(this), BookEquipmentErrorListener(this))

           reservationList.setRetryPolicy(DefaultRetryPolicy(
               400000,
               0,
               DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
           ))
           val Httprequest: RequestQueue =
               HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!
           Httprequest.add(reservationList)

       }
       catch (ex: Exception)
       {
           Thread(Runnable { aroundLogger("bookingFragment"+"Error on bookEquipment","-101") }).start()

       }

    }

    /**
     * Lists the ticked weekdays as codes "2" for Monday through "6" for Friday, in weekday order
     * and joined by commas. For example, Monday and Wednesday ticked gives "2,4", and none ticked
     * gives an empty string. It needs recurView, so showRecurDialog must have run first.
     */
    fun getRecurValues(): String {

       val recurDays=ArrayList<String>()


        if (recurView!!.findViewById<CheckBox>(R.id.monChk).isChecked) {
            recurDays.add("2")
        }

        if (recurView!!.findViewById<CheckBox>(R.id.tueChk).isChecked) {
            recurDays.add("3")
        }

        if (recurView!!.findViewById<CheckBox>(R.id.wedChk).isChecked) {
            recurDays.add("4")
        }

        if (recurView!!.findViewById<CheckBox>(R.id.thurChk).isChecked) {
            recurDays.add("5")
        }

        if (recurView!!.findViewById<CheckBox>(R.id.friChk).isChecked) {
            recurDays.add("6")
        }

        return recurDays.joinToString(separator = ",")
    }

    // writes an error of this page to the log book
    fun aroundLogger(message: String, errorCode: String) {
        // The catch blocks of this class call this on a new thread, so the database write happens
        // off the UI thread.
        mDb?.insertLogBook("$message ($errorCode)", Users.userId)
    }

    // form parameters of the list requests: the building list takes the site it is for, the
    // other lists take none
    fun paramsDataForList(type: String): Map<String, String> {
        // Returns an empty map for "site", "floor", "equipmenttype" and the empty string. Any
        // other text is taken as a site id, so "5" gives {SiteId=5}.
        val params = HashMap<String, String>()
        if (type != "site" && type != "floor" && type != "" && type != "equipmenttype") {
            params["SiteId"] = type
        }
        return params
    }

    // the session travels in its cookie, so no header is added
    fun populateHeaderParams(): Map<String, String> {
        // Returns a new empty map on each call, and every request in this class uses it for
        // getHeaders.
        return HashMap()
    }

    // set params for building,floorand seat list
    fun paramsForList(): Map<String, String> {

        // Builds the search form. FromTime and ToTime are each a date in dd MMM yyyy form, one
        // space, then a time such as 09:30 AM. isSpecialSeat follows the special-room button only
        // for workspaces. Any other type sends false, plus EquipmentTypeId and quantity set to
        // "0".
        val customparams = HashMap<String, String>()

        customparams["FromTime"] = fromDateTxt!!.text.toString() +" "+ fromTimeTxt!!.text.toString()
        customparams["ToTime"] = toDataTxt!!.text.toString() +" "+ toTimeTxt!!.text.toString()
        customparams["FloorId"] = floorvalue.toString()
        customparams["SiteId"] = sitevalue.toString()
        customparams["BuildingId"] = buildingvalue.toString()
        if(wrkSpaceRbt!!.isChecked){
            customparams.put("isSpecialSeat", spclRoomRbt!!.isChecked.toString())
        }
        else{
            customparams.put("isSpecialSeat", false.toString())
            customparams["EquipmentTypeId"] = "0"
            customparams["quantity"] = "0"
        }

        return customparams
    }


    // implementation for filter dialog
    fun showFilterDialog(view: View) {

        // Shows the filter dialog for the current type. While showFilter is true, the previous
        // dialog is shown again with what was typed; setDropDown and both searches reset the flag,
        // so the next open rebuilds it. For equipment, the type list is loaded and the room
        // filters are hidden. Rooms and seats get autocompletes over roomNoArray,
        // spaceFunctionArray and seatNoArray, with the seat field hidden for team rooms.
        var roomNoAutoComplete : AutoCompleteComponent?= null
        var seatNoAutoComplete : AutoCompleteComponent?=null
        var spaceFuncAutoComplete : AutoCompleteComponent?= null

        if (showFilter) {
            filterScreen.show()
            return
        }

        showFilter = true

         filterDialog = AlertDialog.Builder(viewBooking!!.context,R.style.CustomAlertDialog)

         var view = layoutInflater.inflate(R.layout.filterdialog, null)


         if (eqpmntRbt!!.isChecked) {

             populateEquipmentType(view)

             view.findViewById<ConstraintLayout>(R.id.workspaceFilterLayout).visibility =
                 View.GONE
         } else {

             roomNoAutoComplete = AutoCompleteComponent(view!!.findViewById(R.id.roomNoFilterTxt),2,roomNoArray,view!!.context)

             spaceFuncAutoComplete = AutoCompleteComponent(view.findViewById(R.id.spaceFunctionFilterTxt),2,spaceFunctionArray,view!!.context)

             val seatLbl = view.findViewById<TextView>(R.id.filterseatnolbl)
             val seatTxt =view.findViewById<AutoCompleteTextView>(R.id.filterseatnotxt)

             if (tmRoomRbt!!.isChecked) {
                 seatLbl.visibility = View.GONE
                 seatTxt.visibility = View.GONE
             }

             seatNoAutoComplete = AutoCompleteComponent(seatTxt,2,seatNoArray,view!!.context)

             view.findViewById<ConstraintLayout>(R.id.equipmentFilterLayout).visibility =
                 View.GONE
         }


        filterDialog.setView(view)
        filterDialog.setTitle("Filter")
        filterDialog.setCancelable(false)

        val messageView = Ref.ObjectRef<View>()
        messageView.element = view
        val roomNoControl = Ref.ObjectRef<AutoCompleteComponent>()
        roomNoControl.element = roomNoAutoComplete
        val spaceFunctionControl = Ref.ObjectRef<AutoCompleteComponent>()
        spaceFunctionControl.element = spaceFuncAutoComplete
        val seatNoControl = Ref.ObjectRef<AutoCompleteComponent>()
        seatNoControl.element = seatNoAutoComplete
        // ShowFilterDialogConfirmListener gets the dialog view, the three autocomplete holders,
        // which stay null for equipment, and three new empty holders placed between them.
        filterDialog.setPositiveButton("Search", ShowFilterDialogConfirmListener(this, messageView, Ref.ObjectRef(), roomNoControl,
            Ref.ObjectRef(), spaceFunctionControl, Ref.ObjectRef(), seatNoControl))

        // Clear is the negative button and is handled by ShowFilterDialogResetListener.
        filterDialog.setNegativeButton("Clear", ShowFilterDialogResetListener(this))

        filterScreen = filterDialog.create()
        filterScreen.setCanceledOnTouchOutside(true)

        filterScreen.show()

    }

    // load the equipment types for the filter dialog
    fun populateEquipmentType(view: View) {
        // Fetches the equipment types into the filter view using the same request pattern as
        // populateSpinner. "equipmenttype" sends no form fields.
        try {

            if (!checkConnectivity()) return

            val url = Users.getBaseurl() + apiUrl.equipmentTypeLookupList
            val equipmentType = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                try{
                    if(response!=null)
                    {
                        EquipmentTypeResponseListener(this, view).onResponse(response)
                    }

                }
                catch (ex: Exception)
                {
                    Thread(Runnable { aroundLogger("bookingFragment"+"Error on EquipmentTypeResponse","-101") }).start()
                }
            }, Response.ErrorListener { error ->
                Log.e("populateEquipmentType", "Unable to retrieve Equipment Type list", error)
            })
            {

                override fun getParams(): Map<String, String> {
                    return paramsDataForList("equipmenttype")
                }

                override fun getHeaders(): Map<String, String> {
                    return populateHeaderParams()
                }
            }
            equipmentType.setRetryPolicy(DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ))
            val Httprequest: RequestQueue = HttpRquest.shared(view.context.applicationContext)?.requestQueue!!
            Httprequest.add(equipmentType)
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on populateEquipmentType","-101") }).start()
        }
    }

    // shows a toast and returns false when there is no connection
    fun checkConnectivity(): Boolean {
        // Every method that sends a request after a connectivity check calls this first. With no
        // connection, it shows a long toast and returns false, and those callers return before
        // showing the loading overlay.
        if (!commonLoadingBar!!.checkConnectivity(viewBooking!!.context)) {
            Toast.makeText(viewBooking!!.context, "No Internet Connectivity", Toast.LENGTH_LONG).show()
            return false
        }
        return true
    }

    // for  device rotation
    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Landscape shows the expand control with the up arrow. Portrait makes the
        // booking-controls layout visible again and hides the control. Any other orientation
        // leaves the views as they are.
        try {
            super.onConfigurationChanged(newConfig)
            if (newConfig!!.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                expandIcon!!.setImageResource(android.R.drawable.arrow_up_float)
                expandIcon!!.visibility = View.VISIBLE

            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                viewBooking!!.findViewById<ConstraintLayout>(R.id.bookinglayoutConst).visibility =
                    View.VISIBLE
                expandIcon!!.visibility = View.GONE
            }
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on onConfigurationChanged","-101") }).start()
        }
    }

    // Api implementation for check in workSpace,TeamRoom distance from home page
    fun CheckWithinDistanceFromHomePage()
    {
        // Posts the distance check, giving the request this fragment and the URL holder. The
        // first-login flag is cleared before the connectivity check, so it stays cleared even when
        // offline.
        try {
            Users.setFirstLogin(false)

            if (!checkConnectivity()) return

            var resultUrl = Users.getBaseurl() + apiUrl.checkWithinDistanceFromHomePage
            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = resultUrl
            val distance = CheckWithinDistanceRequest(this, urlRef, Request.Method.POST, resultUrl,
                CheckWithinDistanceResponseListener(this), CheckWithinDistanceErrorListener(this))
            // 400000 ms (400 s) timeout with no retries, the same policy used by check-in,
            // bookEquipment and the drawing calls.
            distance.setRetryPolicy(DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ))
            val Httprequest: RequestQueue = HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!
            Httprequest.add(distance)
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on CheckWithinDistanceFromHomePage","-101") }).start()
        }

    }

    // ask whether to check in to the reservations found near the user
    fun showCheckinDistancedialog(list: List<RequestList>, type: Int) {
        // Asks before checking in. Type 2 means several reservations and goes to
        // CheckinDistanceReservationListener. Any other type uses only the first entry, names it
        // as a team room or a workspace, and passes a mutable copy of the list to
        // CheckinDistanceCheckinListener. An empty list with another type throws at list[0] and is
        // logged with no dialog shown.
        try {

            val alertDialog = AlertDialog.Builder(viewBooking!!.context, R.style.CustomAlertDialog)

            val view = LayoutInflater.from(context).inflate(R.layout.customtoaster, null)

            val alertMessage = view.findViewById<TextView>(R.id.alertmessage)
            val image = view.findViewById<ImageView>(R.id.toastImage)

            val icon: Drawable = resources.getDrawable(R.drawable.ic_question_icon)

            image.setBackgroundDrawable(icon)

            alertDialog.setView(view)
            alertDialog.setTitle("DeskSpace")
            alertDialog.setCancelable(false)

            if (type == 2) {
                alertMessage.text = "You have multiple reservations to Check In. Do you want to proceed?"
                alertDialog.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                alertDialog.setPositiveButton("Yes", CheckinDistanceReservationListener(this))
            } else {
                if (list[0].getIsRoom()) {
                    alertMessage.text = "Do you want to Check In to the Team Room " + list[0].roomNo + "?"
                } else {
                    alertMessage.text = "Do you want to Check In to the Workspace " + list[0].roomNo + "?"
                }
                alertDialog.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                alertDialog.setPositiveButton("Yes", CheckinDistanceCheckinListener(this, list.toMutableList()))
            }

            val dialog: AlertDialog = alertDialog.create()
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on showCheckinDistancedialog","-101") }).start()
        }
    }

    // Api implementation for check in
    fun checkin(selectrequest: RequestList) {
        // Posts a check-in for one RequestList entry after showing the loading overlay. The result
        // goes to CheckinResponseListener or CheckinErrorListener.
        try {

            if (!checkConnectivity()) return

            this.commonLoadingBar!!.ShowLoading()

            var resultUrl = ""
            resultUrl = Users.getBaseurl() + apiUrl.insertUpdateCheckinCheckOut

            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = resultUrl
            val checkinRequest = CheckinStringRequest(this, selectrequest, urlRef, Request.Method.POST, resultUrl,
                CheckinResponseListener(this), CheckinErrorListener(this))
            checkinRequest.setRetryPolicy(DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ))
            val Httprequest: RequestQueue = HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!
            Httprequest.add(checkinRequest)
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on checkin","-101") }).start()
        }
    }

    /**
     * Closes a loading overlay that is still open when the fragment stops, such as one shown by a
     * request whose answer has not yet arrived.
     */
    override fun onStop() {
        try {
            super.onStop()
            if (commonLoadingBar!!.loadScreen != null) {
                commonLoadingBar!!.DismissLoading()
            }
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on onStop","-101") }).start()
        }
    }

    // Api implementation for getting the drawing file name of a room or seat
    fun loadDownloadFile(drawingId: Int) {
        // Requests the file name of a drawing. The response listener is also given drawingId.
        try {

            var resultUrl = ""
            resultUrl = Users.getBaseurl() + apiUrl.getDownloadFile

            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = resultUrl
            val downloadUrlRequest = LoadDownloadFileStringRequest(this, drawingId, urlRef, Request.Method.POST, resultUrl,
                LoadDownloadFileResponseListener(this, drawingId), LoadDownloadFileErrorListener(this))
            downloadUrlRequest.setRetryPolicy(DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ))
            val Httprequest: RequestQueue = HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!
            Httprequest.add(downloadUrlRequest)
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on loadDownloadFile","-101") }).start()
        }
    }

    // Api implementation for downloading a drawing file
    fun DownloadFile(drawingId: Int, fileName: String) {
        // Downloads the named drawing file. Both the request and its response listener receive
        // fileName.
        try {

            var resultUrl = ""
            resultUrl = Users.getBaseurl() + apiUrl.downloadDrawing

            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = resultUrl
            val downloadRequest = DownloadFileRequest(this, drawingId, urlRef, fileName, Request.Method.POST, resultUrl,
                DownloadFileResponseListener(this, fileName), DownloadFileErrorListener(this))
            downloadRequest.setRetryPolicy(DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ))
            val Httprequest: RequestQueue = HttpRquest.shared(view!!.context.applicationContext)?.requestQueue!!
            Httprequest.add(downloadRequest)
        }
        catch (ex: Exception)
        {
            Thread(Runnable { aroundLogger("bookingFragment"+"Error on DownloadFile","-101") }).start()
        }
    }

    // collects the selected space and the booking options into a BookingListForDrawing
    internal fun insertParcebaleData(): Parcelable {

        // Packs the selected row and the form state into a BookingListForDrawing, returned as a
        // Parcelable. floorId and timeOffset come from the floor spinner's DropDown item, so a
        // floor must be selected. selectedList must be set, or the !! throws.
        val id = selectedList!!.id.toString()
        val roomNo = selectedList!!.roomNo.toString()
        val seatNo = selectedList!!.seatNo.toString()
        val fromTime = selectedList!!.fromTime.toString()
        val toTime = selectedList!!.toTime.toString()
        val floorId = (floorSpinner!!.selectedItem as DropDown).id.toString()
        val isSeat = selectedList!!.isSeat.toString()
        val drawingId = selectedList!!.drawingId.toString()
        val timeOffset = (floorSpinner!!.selectedItem as DropDown).timeOffset.toString()
        val spaceFunctionName = selectedList!!.spaceFunctonName.toString()

        // Same rule as paramsForList: the special-seat flag only counts for workspaces.
        val isSpecialSeat = if (wrkSpaceRbt!!.isChecked) spclRoomRbt!!.isChecked.toString() else false.toString()

        // "-1" while the booked-for spinner is hidden, which is the case for users other than role
        // id 7.
        val bookedForId = if (bookedForSpinner!!.visibility == View.VISIBLE)
            (bookedForSpinner!!.selectedItem as DropDown).id.toString()
        else
            "-1"

        // "1" when the daily button is ticked or recurrence is off, and "2" otherwise.
        val recurType = if (recurChk!!.isChecked) {
            if (recurView!!.findViewById<RadioButton>(R.id.dialyRbtn).isChecked) "1" else "2"
        } else {
            "1"
        }

        // The count comes from recurdropdown only while recurlayout is visible. Otherwise it is
        // "1".
        val recurCount = if (recurChk!!.isChecked) {
            if (recurView!!.findViewById<ConstraintLayout>(R.id.recurlayout).visibility == View.VISIBLE)
                recurView!!.findViewById<Spinner>(R.id.recurdropdown).selectedItem.toString()
            else
                "1"
        } else {
            "1"
        }

        val recurDays = if (recurChk!!.isChecked) getRecurValues() else ""
        val isModuleAdmin = false.toString()
        val siteId = selectedList!!.siteId.toString()
        val buildingId = selectedList!!.buildingId.toString()
        // The same building id is passed both as buildingId and as secondBuildingId.
        val secondBuildingId = selectedList!!.buildingId.toString()
        val isMyReservation = false.toString()

        return BookingListForDrawing(id, roomNo, seatNo, fromTime, toTime, floorId, isSeat, drawingId, timeOffset,
            spaceFunctionName, isSpecialSeat, bookedForId, "4", "", recurType, recurCount, recurDays, isModuleAdmin,
            siteId, buildingId, secondBuildingId, isMyReservation, "1")
    }

    // Show dialog for re-try the gps location
    fun showGPSdialog() {

        // Offers to retry a failed location fix. Retry uses this fragment as its listener, so
        // onClick starts a new GPS task, and Cancel only closes the dialog.
        val alertDialog = AlertDialog.Builder(viewBooking!!.context, R.style.CustomAlertDialog)

        val view = LayoutInflater.from(context).inflate(R.layout.customtoaster, null)

        val alertMessage = view.findViewById<TextView>(R.id.alertmessage)
        val image = view.findViewById<ImageView>(R.id.toastImage)

        var icon: Drawable

        icon=resources.getDrawable(R.drawable.ic_question_icon)

        image.setBackgroundDrawable(icon)

        alertDialog.setView(view)
        alertDialog.setTitle("DeskSpace")
        alertDialog.setCancelable(false)

        alertMessage.text = "Unable to determine your GPS Location."

        alertDialog.setNegativeButton("Cancel") { _, _ -> }
        alertDialog.setPositiveButton("Retry",this)

        val dialog: AlertDialog =alertDialog.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()


    }

    // retry the gps location
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // showGPSdialog's Retry is the one button in this class that uses this fragment as its
        // listener. Each click starts a new GPS task.
        val getLocation=gpsTrackerCredentials()
        getLocation.execute()
    }

    // gets the current latitude and longitude, then checks for reservations near the user
    private inner class gpsTrackerCredentials : AsyncTask<Void, Void, String>(){

        /**
         * The AsyncTask runs in three steps that share gpsmng. onPreExecute creates the tracker on
         * the UI thread, doInBackground waits for a fix on a worker thread, and onPostExecute acts
         * on the result back on the UI thread.
         */
        var gpsmng: GPSTracker?=null
        /**
         * Shows the GPS overlay only when tracking is enabled. onPostExecute closes it in exactly
         * those cases.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            Log.d("onPreExecute", "" + Users.getCurrentLongitude())
            gpsmng = GPSTracker(viewBooking!!.context)

            if (gpsmng!!.getIsGPSTrackingEnabled()) {
                this@bookingPage.commonLoadingBar!!.GPSShowLoading()
            }
        }

        override fun doInBackground(vararg params: Void?): String {

            if (gpsmng!!.getIsGPSTrackingEnabled()) {
                System.out.println(Calendar.getInstance().getTime())
                val calInst=Calendar.getInstance()
                // The deadline is now plus gpsTimeOutinSec seconds. With a value of 30, the wait
                // below ends about 30 s from here at the latest.
                calInst.add(Calendar.SECOND, commonLoadingBar!!.gpsTimeOutinSec)
                // wait until a location is found or the timeout has passed
                do {

                } while (gpsmng!!.getLatitude()== 0.0 && calInst.compareTo(Calendar.getInstance())>=0)
                // A latitude of exactly 0.0 counts as no fix, both for ending the wait and here.
                // Only a real fix is copied into Users, as strings.
                if (gpsmng!!.getLatitude()!= 0.0) {

                    Users.setCurrentLatitude(gpsmng!!.getLatitude().toString())
                    Users.setCurrentLongitude(gpsmng!!.getLongitude().toString())

                }
            }
            return ""
        }

        /**
         * Tracking on with a fix: close the overlay and run the distance check. Tracking on
         * without a fix: close the overlay and offer a retry. Tracking off: do nothing, since no
         * overlay was shown.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (gpsmng!!.getIsGPSTrackingEnabled() && gpsmng!!.getLatitude()!= 0.0) {

                this@bookingPage.commonLoadingBar!!.GPSDismissLoading()
                this@bookingPage.CheckWithinDistanceFromHomePage()
            }
            else if (gpsmng!!.getIsGPSTrackingEnabled()&& gpsmng!!.getLatitude()== 0.0){

                this@bookingPage.commonLoadingBar!!.GPSDismissLoading()
                this@bookingPage.showGPSdialog()
            }

        }

    }

}
