/*
 * Shows the user's existing reservations in two tabs, one for workspaces and team rooms and one
 * for equipment, and lets the user modify, check in, check out or cancel them. Showing or resuming
 * the first tab goes through setupPermissions, which may run the gpsTrackerCredentials task to
 * wait for a location fix. GpsTracker then reads the stored coordinates and getreservationList
 * posts them, while the second tab calls getequipmentList directly. A modification runs in stages:
 * ShowmodifyDialog fills the date and time fields, Submit calls isCurrentTimeValidation on the
 * server, and its success leads to updateReservation or updateEquipment, which check the entered
 * range locally before posting; every outcome ends in showMessage. The field tabSelected picks the
 * room or equipment branch at each step, and exceptions are written to the DBHelper log book from
 * a background thread instead of being shown.
 */
package com.velnenix.zlinkRes.Fragment

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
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
import com.android.volley.VolleyError
import com.velnenix.zlinkRes.Adapter.EquipmentList
import com.velnenix.zlinkRes.Adapter.ReservationListAdapter
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.DatabaseHelper.DBHelper
import com.velnenix.zlinkRes.Model.ApiUrl
import com.velnenix.zlinkRes.Model.BookingPageFunction
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.Model.GPSTracker
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users
import com.velnenix.zlinkRes.R
import com.velnenix.zlinkRes.Utils.Common
import com.velnenix.zlinkRes.Utils.HttpRquest

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * The fragment itself is the DialogInterface.OnClickListener passed as the Retry button of
 * showGPSdialog, so its onClick starts a new location attempt.
 */
class MyReservationPage : Fragment(),
    DialogInterface.OnClickListener {


    /**
     * The equipment reservation being acted on. showMessage reads its equipmentName for the "-134"
     * message, so it must be set before that code can arrive.
     */
    var selectedEquipmentList: EquipmentsearchlistModel? = null
    /**
     * The room or seat reservation being acted on. The Yes button of the cancel confirmation, the
     * "-4" branch of updateReservation and the "-50" branch of isCurrentTimeValidation all
     * dereference it with !!, so it must be set before any of them runs.
     */
    var selectedRequestList: RequestList? = null
    lateinit var adapter: ReservationListAdapter
    lateinit var equipmentadapter: EquipmentList
    lateinit var equipmentadapter1: EquipmentList
    lateinit var modifyDialog: AlertDialog.Builder
    lateinit var modifyScreen: AlertDialog
    /**
     * The root view from onCreateView. Dialogs, toasts and GPSTracker take their context from it,
     * so every method that uses it needs onCreateView to have finished first.
     */
    var viewContext: View? = null
    var apiUrl: ApiUrl = ApiUrl()

    lateinit var recurDialog: AlertDialog.Builder

    lateinit var recurScreen: AlertDialog
    /**
     * Owns the loading overlays and the connectivity check. Each request path calls ShowLoading
     * before it posts, and its listeners call DismissLoading.
     */
    var commonLoadingBar: Common? = null
    /**
     * Log book store used by every catch block; the ?. skips logging if it has not been created
     * yet.
     */
    var mDb: DBHelper? = null
    var gpsTracker : GPSTracker? = null
    lateinit var messageDialog: AlertDialog.Builder
    lateinit var messagScreen: AlertDialog

    /**
     * Last coordinates copied from Users by GpsTracker before they are posted with the room list
     * request.
     */
    var stringLatitude = ""
    var stringLongitude = ""
    /**
     * "1" while the workspace tab is shown and "2" for equipment. Dialog buttons, refreshes and
     * response handlers branch on it, so it must match the kind of item open in the modify dialog.
     */
    var tabSelected="1"

    /**
     * These four fields are bound to the modify dialog's inputs in ShowmodifyDialog. Validation
     * and modifyParams read them afterwards, so they stay null until a modify dialog has been
     * opened.
     */
    var frmModifyDate: EditText? = null
    var frmModifyTime: EditText? = null
    var toModifyDate: EditText? = null
    var toModifyTime: EditText? = null
    var fromDatedatePickerDialog: DatePickerDialog? = null
    var calendarInstance = Calendar.getInstance()
    /**
     * Original start and end strings of the reservation opened for modification. ShowmodifyDialog
     * sets them and modifyParams clears them once the form map is built.
     */
    var fromDateTime = ""
    var toDateTime = ""
    val bookingPageFunction=BookingPageFunction()
    var datepickermessage = "Select a time between 6AM and 7PM for any Weekday"


    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        try {
            // The inflater and activity are force-unwrapped, so any missing one throws into the
            // catch below and is only logged.
            val view = inflater!!.inflate(R.layout.fragment_my_reservation_page, container, false)
            mDb = DBHelper.getInstance(activity!!.applicationContext)
            // TabHost.setup() has to run before tabs are added. It is called on a separate lookup
            // of the same id, and the later lookups return the same host.
            view.findViewById<TabHost>(R.id.tab_host).setup()
            viewContext = view

            gpsTracker = GPSTracker(viewContext!!.context)
            commonLoadingBar = Common(viewContext!!.context)
            // The tag string is also the tabId that onTabChanged compares against, so the two
            // literals must stay identical.
            val spec1 = view.findViewById<TabHost>(R.id.tab_host).newTabSpec("Workspace & Team Room")
            // Passing the tab widget as parent with attachToRoot false gives the indicator the
            // widget's layout params without adding it twice; addTab attaches it.
            val tabView = inflater.inflate(R.layout.tablayout, view.findViewById<TabHost>(R.id.tab_host).tabWidget, false)
            var title = tabView.findViewById<TextView>(R.id.title)
            title.setText("Workspace & Team Room")
            val iconView = tabView.findViewById<ImageView>(R.id.icon)
            // The icon is looked up by name at run time. getIdentifier returns 0 when no drawable
            // has that name.
            val resID = context!!.getResources().getIdentifier("ic_roomseattab", "drawable", context!!.getPackageName())
            if(iconView != null) {
                iconView.setImageResource(resID)
            }
            spec1.setContent(R.id.workspace_team_room)


            spec1.setIndicator(tabView)
            view.findViewById<TabHost>(R.id.tab_host).addTab(spec1)


            val spec2 = view.findViewById<TabHost>(R.id.tab_host).newTabSpec("Equipment");
            val tabView2 = inflater.inflate(R.layout.tablayout, view.findViewById<TabHost>(R.id.tab_host).tabWidget, false)
            var title2 = tabView2.findViewById<TextView>(R.id.title)
            title2.setText("Equipment")
            val iconView2 = tabView2.findViewById<ImageView>(R.id.icon)
            val resID2 = context!!.getResources().getIdentifier("ic_equipmenttab", "drawable", context!!.getPackageName())
            if(iconView2 != null) {
                iconView2.setImageResource(resID2)
            }
            spec2.setContent(R.id.Equipment_1)
            spec2.setIndicator(tabView2)
            view.findViewById<TabHost>(R.id.tab_host).addTab(spec2)
            // The first tab starts selected, so its title starts in the highlight colour and the
            // other in black; onTabChanged swaps them later.
            title.setTextColor(Color.parseColor("#303F9F"));
            title2.setTextColor(Color.BLACK);

            // On each tab change the chosen title is coloured, tabSelected is updated and that
            // tab's list is reloaded, so switching tabs always fetches fresh data.
            view.findViewById<TabHost>(R.id.tab_host).setOnTabChangedListener(object : TabHost.OnTabChangeListener{
                override fun onTabChanged(tabId: String?) {
                    val title = tabView.findViewById<TextView>(R.id.title)
                    val title2 = tabView2.findViewById<TextView>(R.id.title)
                    if(tabId.equals("Workspace & Team Room")){
                        title.setTextColor(Color.parseColor("#303F9F"));
                        title2.setTextColor(Color.BLACK);
                        tabSelected="1"
                        // The workspace tab reloads through setupPermissions instead of
                        // GpsTracker, so a new location fix may be waited for first.
                        setupPermissions()

                    }
                    if(tabId.equals("Equipment")){
                        title2.setTextColor(Color.parseColor("#303F9F"));
                        title.setTextColor(Color.BLACK);
                        tabSelected="2"
                        // The equipment list needs no coordinates and is requested at once.
                        getequipmentList()

                    }

                }
            })


            // The workspace list sits in its own SwipeRefreshLayout, separate from the equipment
            // one.
            var pullToRefresh: SwipeRefreshLayout = viewContext!!.findViewById(R.id.swipeMyWorkSpace)
            pullToRefresh.clearAnimation()
            pullToRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The swipe spinner is stopped at once; the Common loading bar shown by the
                    // request stands in for it.
                    pullToRefresh.isRefreshing = false
                    // A pull refresh reuses the coordinates already stored in Users and does not
                    // wait for a new GPS fix.
                    GpsTracker()
                }

            })
            var pullTEquipRefresh: SwipeRefreshLayout = viewContext!!.findViewById(R.id.swipeMyEquipment)
            pullTEquipRefresh.clearAnimation()
            pullTEquipRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    pullTEquipRefresh.isRefreshing = false
                    // The equipment swipe reloads only the equipment list.
                    getequipmentList()
                }

            })


            return view

        } catch (e: Exception) {

            // The log entry is written on a new thread so the database write does not run on the
            // main thread during view creation.
            Thread(Runnable {
                mDb?.insertLogBook("Viewreservation-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
        // Outside the try block the local view is out of scope, so this returns the fragment's own
        // view property.
        return view

    }


    override fun onResume() {
        try {
            super.onResume()
            // Every resume reloads the workspace list through the permission and GPS path,
            // whichever tab is showing.
            setupPermissions()

        } catch (e: Exception) {

            Thread(Runnable {
                mDb?.insertLogBook("onResume-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)


    }


    /**
     * Chooses the coordinates for the room list request and posts it. Users' current latitude and
     * longitude are used only when tracking is enabled and the device is not a kiosk; otherwise
     * "0" and "0" are sent.
     */
    fun GpsTracker() {

        try {
            // This reads the values left in Users by gpsTrackerCredentials and does not wait for a
            // new fix.
            if (gpsTracker!!.getIsGPSTrackingEnabled() && Users.IsKiosk == false) {

                stringLatitude = Users.getCurrentLatitude()
                stringLongitude = Users.getCurrentLongitude()

                println("thred-$stringLatitude");
                getreservationList(stringLatitude, stringLongitude)
            } else {
                // Kiosks and devices without tracking still load the list, with zero coordinates.
                getreservationList("0", "0")
            }
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("GpsTracker-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }

    }

    /**
     * Posts the equipment reservations request. The request object and
     * EquipmentListResponseListener both receive this fragment; only the error listener is defined
     * here, and it only hides the loading bar.
     */
    fun getequipmentList() {
        try {

            // The check returns before ShowLoading, so no overlay is left open when offline;
            // checkConnectivity shows its own toast.
            if (!checkConnectivity()) {return}
            commonLoadingBar!!.ShowLoading()
            var url: String? = null
            url = Users.getBaseurl() + apiUrl.hotellingGetReservedEquipmentListForUser
            val request = EquipmentListStrRequest(
                this,
                url,
                Request.Method.POST,
                url,
                EquipmentListResponseListener(this),
                object : Response.ErrorListener {

                    override fun onErrorResponse(error: VolleyError?) {
                        commonLoadingBar!!.DismissLoading()
                    }
                }
            )
            // A 400000 ms (about 6.7 minutes) timeout with 0 retries: a slow server is waited on,
            // and a timeout is not resent.
            request.retryPolicy = DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            // Add the request to the RequestQueue.
            HttpRquest.shared(this.view!!.context.applicationContext)?.requestQueue!!.add(request)
        } catch (e: Exception) {

            Thread(Runnable {
                mDb?.insertLogBook("getequipmentList-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }

    }

    /**
     * Posts the room and seat reservation request with the given coordinates. Latitude and
     * Longitude are handed to ReservationListStrRequest as strings, "0" when GpsTracker has no
     * location to use.
     */
    fun getreservationList(Latitude: String, Longitude: String) {
        try {
            if (!checkConnectivity()) {
                return
            }

            commonLoadingBar!!.ShowLoading()
            var url: String? = null
            url = Users.getBaseurl() + apiUrl.hotellingGetReservedRoomSeatListForUser
            // The URL is passed twice, once to the request wrapper's own argument and once to the
            // Volley request.
            val request = ReservationListStrRequest(
                this,
                Latitude,
                Longitude,
                url,
                Request.Method.POST,
                url,
                ReservationListResponseListener(this),
                object : Response.ErrorListener {

                    override fun onErrorResponse(error: VolleyError?) {
                        commonLoadingBar!!.DismissLoading()
                    }
                }
            )
            request.retryPolicy = DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            // Add the request to the RequestQueue.
            HttpRquest.shared(this.view!!.context.applicationContext)?.requestQueue!!.add(request)
        } catch (e: Exception) {

            Thread(Runnable {
                mDb?.insertLogBook("getreservationList-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()

        }

    }

    /**
     * Builds and shows the modify dialog for one item: requestList is used on the workspace tab
     * and equipmentselList on the equipment tab. isReservation is not read here; the branch is
     * chosen by requestList being non-null and, for the labels, by tabSelected.
     */
    internal fun ShowmodifyDialog(requestList: RequestList?, equipmentselList: EquipmentsearchlistModel?, isReservation: Boolean) {

        modifyDialog = AlertDialog.Builder(viewContext!!.context,R.style.CustomAlertDialog)

        val inflater = layoutInflater

        val dialogView = inflater.inflate(R.layout.modifydialog, null)
        val equipmentCns= dialogView.findViewById<ConstraintLayout>(R.id.equipmentModifyConstraint)
        val workSpaceCns=dialogView.findViewById<ConstraintLayout>(R.id.workspaceFilterLayout)
        val roomNoTxt=dialogView.findViewById<TextView>(R.id.roomNoTxt)
        val spaceFunctionTxt=dialogView.findViewById<TextView>(R.id.spaceFunctionTxt)
        val modifyEquipment=dialogView.findViewById<TextView>(R.id.modifyEquipmentType)
        val quantityTxt=dialogView.findViewById<TextView>(R.id.modifyQuantityTxt)
        val seatNoModify=dialogView.findViewById<TextView>(R.id.seatNoModify)
        val seatNoLabel=dialogView.findViewById<TextView>(R.id.seatNoModifyLbl)
        frmModifyDate= dialogView.findViewById(R.id.frmModifyDate)
        frmModifyTime= dialogView.findViewById(R.id.frmModifyTime)
        toModifyDate= dialogView.findViewById(R.id.toModifyDate)
        toModifyTime= dialogView.findViewById(R.id.toModifyTime)
        // Listeners are attached as soon as the four fields are bound, and before the fields are
        // filled, because they need the non-null fields.
        onClickdateTimePickerControls(viewContext!!)

        var fromDate=""
        var fromTime=""
        var toDate=""
        var toTime=""
        val split: List<String>
        val toSplit: List<String>
        // Both stored times are split on single spaces. The first three tokens form the date and
        // the next two the time, so "dd MMM yyyy hh:mm a" gives date "dd MMM yyyy" and time "hh:mm
        // a".
        if (requestList != null) {
            fromDateTime=requestList.fromTime.toString()
            toDateTime=requestList.toTime.toString()
            // A time string with fewer than five tokens makes the index below throw, and that
            // exception is not caught in this method.
            split=requestList.fromTime!!.split(" ")
            toSplit=requestList.toTime!!.split(" ")
            fromTime=split[3]+" "+split[4]
            toTime=toSplit[3]+" "+toSplit[4]
            seatNoModify.text=requestList.seatNo
            // The seat number is shown only for seat bookings; rooms hide both the label and the
            // value.
            if (!requestList.isRoom) {
                seatNoLabel.visibility = View.VISIBLE
                seatNoModify.visibility = View.VISIBLE
            } else {
                seatNoLabel.visibility = View.GONE
                seatNoModify.visibility = View.GONE
            }
        } else {
            // Equipment times may contain a double space before the time. Split then yields an
            // empty token, as in ["dd","MMM","yyyy","","hh:mm","a"], so the time is taken from
            // tokens 4 and 5.
            fromDateTime=equipmentselList!!.fromTime.toString()
            toDateTime=equipmentselList.toTime.toString()
            split=equipmentselList.fromTime!!.split(" ")
            toSplit=equipmentselList.toTime!!.split(" ")
            // the time part may be preceded by an empty token
            fromTime= if (split[3]!="") split[3]+" "+split[4] else split[4]+" "+split[5]
            toTime= if (toSplit[3]!="") toSplit[3]+" "+toSplit[4] else toSplit[4]+" "+toSplit[5]

        }

        // The date part comes from tokens 0 to 2 for both kinds of item, so the date must use the
        // "dd MMM yyyy" form that setDateTimeForControls parses.
        fromDate=split[0]+" "+split[1]+" "+split[2]
        toDate=toSplit[0]+" "+toSplit[1]+" "+toSplit[2]

        frmModifyDate!!.setText(fromDate)
        frmModifyTime!!.setText(fromTime)
        toModifyDate!!.setText(toDate)
        toModifyTime!!.setText(toTime)

        // The label branch follows tabSelected, not which argument was given, so tab "1" needs a
        // requestList and tab "2" an equipmentselList or !! throws.
        if (tabSelected=="1"){
            roomNoTxt.text=requestList!!.roomNo
            spaceFunctionTxt.text=requestList.spaceFunction
            equipmentCns.visibility=View.GONE

        } else {
            modifyEquipment.text=equipmentselList!!.equipmentName
            quantityTxt.text=equipmentselList.quantity.toString()
            workSpaceCns.visibility=View.GONE
        }
        modifyDialog.setView(dialogView)
        modifyDialog.setTitle("Modify Reservation")
        modifyDialog.setCancelable(false)

        // Submit closes this dialog. A rejected entry is reported by showMessage, whose OK button
        // shows modifyScreen again with the values the user typed still in place.
        modifyDialog.setPositiveButton("Submit") { _, i ->
            if (tabSelected=="1") {
                isCurrentTimeValidation(requestList!!, null)
            } else {
                val quantity=modifyScreen.findViewById<EditText>(R.id.modifyQuantityTxt)

                // An empty quantity gives "-115" and a quantity of 0 gives "-123", both without a
                // server call. Text that is not a number makes parseInt throw inside this click
                // handler.
                if (quantity.text.toString().trim()==""){
                    showMessage("-115")
                } else if (Integer.parseInt(quantity.text.toString())==0){
                    showMessage("-123")
                }else {
                    isCurrentTimeValidation(null, equipmentselList!!)
                }
            }
        }
        modifyDialog.setNegativeButton("Cancel", ShowmodifyDialogCancelListener)


        // The created dialog is kept in modifyScreen because modifyParams reads the quantity field
        // from it and showMessage re-shows it after a failure.
        modifyScreen = modifyDialog.create()
        modifyScreen.show()

    }

    /**
     * Attaches date and time picker listeners to the four modify fields. Each listener gets this
     * fragment and the root view, and the date listeners also share one formatter.
     */
    fun onClickdateTimePickerControls(view: View) {
        try {
            // The same US locale as the parser in setDateTimeForControls, so month names written
            // by the pickers stay readable by that parser and by the server.
            val df = SimpleDateFormat("dd MMM yyyy", Locale.US)

            frmModifyDate!!.setOnClickListener(FromDateClickListener(this, view, df))
            frmModifyTime!!.setOnClickListener(FromTimeClickListener(this, view))
            toModifyDate!!.setOnClickListener(ToDateClickListener(this, view, df))
            toModifyTime!!.setOnClickListener(ToTimeClickListener(this, view))


        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onClickdateTimePickerControls-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
    }
    /**
     * Parses a field value into a Calendar. Type 0 uses "dd MMM yyyy" and any other type uses
     * "hh:mm a"; a value not in that pattern throws ParseException to the caller.
     */
    fun setDateTimeForControls(value: String, type: Int): Calendar {
        val dateInstance = Calendar.getInstance()
        // For the time pattern only hour, minute and AM/PM are parsed, so the date fields of the
        // result keep SimpleDateFormat's default and should not be relied on.
        val sdf = if (type == 0) SimpleDateFormat("dd MMM yyyy", Locale.US) else SimpleDateFormat("hh:mm a", Locale.US)

        // Parsing uses the default time zone of SimpleDateFormat, the same zone
        // Calendar.getInstance uses, so the parsed fields read back unchanged.
        val date = sdf.parse(value)

        dateInstance.time = date
        return dateInstance
    }


    /**
     * Posts a check-in, a check-out or a room cancellation for selectrequest. checkinoout null
     * means cancel and goes to the cancellation URL; true or false both go to the
     * check-in/check-out URL, and the request object receives the flag.
     */
    fun checkinCheckout(selectrequest: RequestList, checkinoout: Boolean?) {
        try {
            if (!checkConnectivity()) { return }
            commonLoadingBar!!.ShowLoading()
            var url: String? = null
            // Null here is the cancel case used by the cancellation confirmation's Yes button.
            if (checkinoout == null) {
                url = Users.getBaseurl() + apiUrl.cancelReservationRequest
            } else {
                url =
                    Users.getBaseurl() + apiUrl.insertUpdateCheckinCheckOut
            }

            val request = CheckinCheckoutRequest(
                this,
                selectrequest,
                checkinoout,
                url,
                Request.Method.POST,
                url,

                object : Response.Listener<String> {

                    override fun onResponse(response: String) {
                        // The words chosen here must match setdialog's cases: true gives "Checked
                        // In Successfully.", false "Checked Out Successfully." and null "Cancelled
                        // Successfully.", all shown with the confirm icon.
                        val msg = if (checkinoout != null) {
                            if (checkinoout == true)
                                "Checked In"
                            else
                                "Checked Out"
                        } else {
                            "Cancelled"
                        }

                        // Only a body of exactly "1" is success; anything else shows "Failed."
                        // with the failed icon. The OK button of either dialog reloads the current
                        // tab.
                        if (response == "1") {
                            setdialog(viewContext!!, msg + " Successfully.")
                        } else {
                            setdialog(viewContext!!, "Failed.")
                        }



                        commonLoadingBar!!.DismissLoading()

                    }

                },
                object : Response.ErrorListener {

                    override fun onErrorResponse(error: VolleyError?) {
                        commonLoadingBar!!.DismissLoading()
                    }
                }
            )
            request.retryPolicy = DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            // Add the request to the RequestQueue.
            HttpRquest.shared(this.view!!.context.applicationContext)?.requestQueue!!.add(request)

        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("checkinCheckout-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
    }

    /**
     * Cancels an equipment reservation. It takes no argument, so what is cancelled is left to
     * CancelEquipmentRequest, which receives this fragment.
     */
    fun CancelEquipment() {
        try {
            if (!checkConnectivity()) { return }

            commonLoadingBar!!.ShowLoading()
            var url: String? = null
            url = Users.getBaseurl() + apiUrl.cancelEquipmentReservationRequest
            // "Cancelled Failed." matches none of setdialog's named cases, so a failed cancel is
            // shown with the warning icon.
            val equipRequest = CancelEquipmentRequest(
                this,
                url,
                Request.Method.POST,
                url,
                object : Response.Listener<String> {
                    // Only the literal response "1" counts as success. Any other body and a
                    // Volley error are reported as a failure.
                    override fun onResponse(response: String) {
                        commonLoadingBar!!.DismissLoading()
                        setdialog(viewContext!!, if (response == "1") "Cancelled Successfully." else "Cancelled Failed.")
                    }
                },
                object : Response.ErrorListener {
                    override fun onErrorResponse(error: VolleyError?) {
                        commonLoadingBar!!.DismissLoading()
                        setdialog(viewContext!!, "Cancelled Failed.")
                    }
                }


            )
            equipRequest.retryPolicy = DefaultRetryPolicy(
                400000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            HttpRquest.shared(this.view!!.context.applicationContext)?.requestQueue!!.add(equipRequest)

        } catch (e: Exception) {

            Thread(Runnable {
                mDb?.insertLogBook("checkinCheckout-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
    }

    /**
     * Shows a result message whose icon is picked by exact text, and whose OK button reloads the
     * list of the current tab. A message that matches none of the named strings gets the warning
     * icon.
     */
    fun setdialog(view: View, message: String) {
        recurDialog = AlertDialog.Builder(view.context,R.style.CustomAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.customtoaster, null)
        var msgtxt = dialogView.findViewById<TextView>(R.id.alertmessage)
        var stateImage = dialogView.findViewById<ImageView>(R.id.toastImage)
        var drawableImage: Drawable? = null

                // The match is on the whole string, so changing a message text in a caller also
                // changes which icon it gets.
                when (message) {
                    "Cancelled Successfully.", "Checked Out Successfully.", "Checked In Successfully." -> {
                        drawableImage = resources.getDrawable(R.drawable.ic_confirm_icon)

                    }
                    "Failed." -> {
                        drawableImage = resources.getDrawable(R.drawable.ic_failed_icon)

                    }
                    else -> {
                        drawableImage = resources.getDrawable(R.drawable.ic_warning_icon)

                    }
                }


        stateImage.setBackgroundDrawable(drawableImage)
        msgtxt!!.text = message
        recurDialog.setView(dialogView)
        recurDialog.setTitle("zLinkRes")
        recurDialog.setCancelable(false)

        // OK reloads through GpsTracker for rooms, reusing stored coordinates, or getequipmentList
        // for equipment.
        recurDialog.setPositiveButton("OK") { _, _ ->

            if (tabSelected == "1") {
                GpsTracker()
            } else {
                getequipmentList()
            }


        }

        recurScreen = recurDialog.create()
        // Touching outside dismisses the dialog without calling the OK handler, so in that case
        // the list is not reloaded.
        recurScreen.setCanceledOnTouchOutside(true);
        recurScreen.show()

    }


    /**
     * Checks the entered range locally and, if it passes, posts the room or seat modification. The
     * requestList argument goes to the request object; the "-4" branch reads selectedRequestList
     * instead.
     */
    fun updateReservation(requestList: RequestList) {
        try {
            // The start and end strings are joined as "date time", the same format the modify
            // fields were filled in and modifyParams sends.
            val timeValidation = CustomTimePicker.checkDateTimeValidation(
                frmModifyDate!!.text.toString() + " " + frmModifyTime!!.text.toString(), toModifyDate!!.text.toString() + " " + toModifyTime!!.text.toString()
            )


            // -110 is the only result that allows the request. Any other byte is shown through
            // showMessage as its decimal text, for example -112 becomes "-112".
            if (timeValidation == (-110).toByte()) {

                if (!checkConnectivity()) {
                    return
                }

                commonLoadingBar!!.ShowLoading()
                var url: String? = null
                url = Users.getBaseurl() + apiUrl.updateReservations

                val request = UpdateReservationRequest(
                    this,
                    requestList,
                    url,
                    Request.Method.POST,
                    url,

                    object : Response.Listener<String> {

                        override fun onResponse(response: String) {


                            commonLoadingBar!!.DismissLoading()
                            // "-4" is mapped to a seat message "-130" or a room message "-131" on
                            // the workspace tab, and to "-132" on the equipment tab.
                            if (response == "-4") {
                                if (tabSelected=="1"){
                                // selectedRequestList, not the requestList argument, decides seat
                                // or room here, so it must be set or !! throws.
                                if (!selectedRequestList!!.isRoom) {
                                    showMessage("-130")
                                }else{
                                    showMessage("-131")
                                }
                            } else{
                                    showMessage("-132")
                                }
                            } else if (response == "-1") {

                                // A server "-1" is shown as "-135".
                                showMessage("-135")
                            } else {
                                // Other bodies go to showMessage unchanged. A positive number
                                // counts as success, and a body that is not an integer makes
                                // parseInt in showMessage throw.
                                showMessage(response)
                            }

                        }

                    },
                    object : Response.ErrorListener {

                        override fun onErrorResponse(error: VolleyError?) {
                            commonLoadingBar!!.DismissLoading()
                            // Any Volley error, including the timeout, is shown as "-127".
                            showMessage("-127")
                        }
                    }
                )
                request.retryPolicy = DefaultRetryPolicy(
                    400000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )

                // Add the request to the RequestQueue.
                HttpRquest.shared(this.view!!.context.applicationContext)?.requestQueue!!.add(request)
            } else {
                // The local validation code is shown and no request is sent; showMessage's OK then
                // reopens the modify dialog.
                showMessage(timeValidation.toString())
            }


        } catch (e: Exception) {

            Thread(Runnable {
                mDb?.insertLogBook("updateReservation-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
    }
    /**
     * The equipment counterpart of updateReservation, with the same local check and the same -110
     * gate, but a server "-4" always maps to "-132" and "-1" to "-134".
     */
    fun updateEquipment(equipmentListmodel: EquipmentsearchlistModel) {
        try {
            val  timeValidation  = CustomTimePicker.checkDateTimeValidation(
                frmModifyDate!!.text.toString() + " " + frmModifyTime!!.text.toString(),
                toModifyDate!!.text.toString() + " " + toModifyTime!!.text.toString()
            )


            if (timeValidation == (-110).toByte()) {

                if (!checkConnectivity()) { return }

                commonLoadingBar!!.ShowLoading()
                var url: String? = null
                url = Users.getBaseurl() + apiUrl.updateEquipmentReservations

                val request = UpdateEquipmentRequest(
                    this,
                    equipmentListmodel,
                    url,
                    Request.Method.POST,
                    url,
                    object : Response.Listener<String> {

                        override fun onResponse(response: String) {
                            commonLoadingBar!!.DismissLoading()
                            // "-134" is turned by showMessage into a text naming
                            // selectedEquipmentList's equipment, so that field must be set on this
                            // path.
                            if (response == "-4") {
                                showMessage("-132")
                            } else if (response == "-1") {
                                showMessage("-134")
                            } else {
                                showMessage(response)
                            }

                        }

                    },
                    object : Response.ErrorListener {

                        override fun onErrorResponse(error: VolleyError?) {
                            commonLoadingBar!!.DismissLoading()
                            showMessage("-127")
                        }
                    }
                )
                request.retryPolicy = DefaultRetryPolicy(
                    400000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )

                // Add the request to the RequestQueue.
                HttpRquest.shared(this.view!!.context.applicationContext)?.requestQueue!!.add(request)
            } else {
                showMessage(timeValidation.toString())
            }


        } catch (e: Exception) {

            Thread(Runnable {
                mDb?.insertLogBook("updateReservation-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
    }

    /**
     * Builds the form fields for a modification. The two times come from the modify fields, room
     * fields are used when requestList is non-null and equipment fields otherwise, and DeviceType
     * is added in both cases.
     */
    fun modifyParams(requestList: RequestList?, equipmentselList: EquipmentsearchlistModel?): MutableMap<String, String> {
        try {
            val params = HashMap<String, String>()

            // For example date "dd MMM yyyy" and time "hh:mm a" give "dd MMM yyyy hh:mm a", the
            // format the fields were filled from.
            params["FromTime"] = frmModifyDate!!.text.toString() + " " + frmModifyTime!!.text.toString()
            params["ToTime"] = toModifyDate!!.text.toString() + " " + toModifyTime!!.text.toString()
            if (requestList != null) {
                params["RoomSeatId"] = requestList.roomSeatId.toString()
                params["SiteName"] = requestList.siteName.toString()
                params["BuildingName"] = requestList.buildingName.toString()
                params["FloorName"] = requestList.floorName.toString()
                params["RoomNo"] = requestList.roomNo.toString()
                params["SpaceFunction"] = requestList.spaceFunction.toString()
                params["IsRoom"] = requestList.isRoom.toString()
                params["StatusId"] = requestList.statusId.toString()
                params["Latitude"] = requestList.latitude.toString()
                params["Longitude"] = requestList.longitude.toString()
                params["SeatId"] = requestList.seatId.toString()
                params["BookedForUserId"] = requestList.bookedForUserId.toString()
                params["ReservedBy"] = requestList.reservedBy.toString()
                params["ReservedFor"] = requestList.reservedFor.toString()

                params["timeOffset"] = requestList.timeOffset.toString()

                params["isEditable"] = requestList.isEditable.toString()
            } else {

                // equipmentselList is force-unwrapped, so calling this with both arguments null
                // throws and the empty map below is returned.
                params["SiteId"] = equipmentselList!!.siteId.toString()
                params["BuildingId"] = equipmentselList.buildingId.toString()
                params["EquipmentName"] = equipmentselList.equipmentName.toString()
                params["Description"] = equipmentselList.description.toString()
                params["isEquipment"] = equipmentselList.isEquipment.toString()
                // The quantity is the value typed into the modify dialog, not the model's
                // quantity, so modifyScreen must already exist from ShowmodifyDialog.
                params["quantity"] = modifyScreen.findViewById<EditText>(R.id.modifyQuantityTxt).text.toString()
                params["EquipmentTypeId"] = equipmentselList.equipmentTypeId.toString()
                params["EquipmentReservationId"] = equipmentselList.equipmentReservationId.toString()
                params["SearchEquipmentTypeId"] = equipmentselList.searchEquipmentTypeId.toString()
                params["SelectedQuantity"] = equipmentselList.selectedQuantity.toString()
                params["iseditable"] = equipmentselList.iseditable.toString()
            }

            // Kiosk devices send "13" and all others "6".
            val DeviceType = if(Users.getIsKiosk()) {"13"} else {"6"}
            params["DeviceType"] = DeviceType

            // The saved original times are cleared after each build, so later code sees empty
            // strings until the next modify dialog sets them again.
            fromDateTime=""
            toDateTime=""

            return params
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("modifyParams-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
        // On any exception the map is empty, so the request is sent with no fields.
        return HashMap<String, String>()
    }

    /**
     * Asks for confirmation before a cancellation. Yes cancels the room or seat in
     * selectedRequestList on tab "1", or runs CancelEquipment on the equipment tab; No makes no
     * request.
     */
    fun setdialog(view: View) {
        var builder = AlertDialog.Builder(view.context,R.style.CustomAlertDialog)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.customtoaster, null)
        var msgtxt = dialogView.findViewById<TextView>(R.id.alertmessage)
        var stateImage = dialogView.findViewById<ImageView>(R.id.toastImage)
        val drawableImage = resources.getDrawable(R.drawable.ic_question_icon)
        stateImage.setBackgroundDrawable(drawableImage);
        msgtxt!!.text = "Do you want to proceed with cancelation of this reservation?"
        builder.setView(dialogView)
        builder.setTitle("zLinkRes")
        builder.setCancelable(false)
        builder.setNegativeButton("No", NoOpDialogClickListener)

        // selectedRequestList is force-unwrapped, so on the workspace tab it must be set before
        // Yes is pressed.
        builder.setPositiveButton("Yes") { _, i ->
            if (tabSelected=="1") {
                checkinCheckout(selectedRequestList!!, null)
            } else {
                CancelEquipment()
            }
        }



        // create and show the alert dialog
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true);
        dialog.show()

    }

    /**
     * Turns a numeric result code into a dialog. A positive code means success and reloads the
     * current tab; zero and negative codes are looked up through bookingPageFunction and, after
     * OK, reopen the modify dialog. A result that is not an integer makes parseInt throw here.
     */
    fun showMessage(result: String){

        var message=""

                // For example "3" is success and shows "Reservation Modified.", while "-119" is
                // looked up through getmessageforAlert.
                if (Integer.parseInt( result) > 0) {
                        message="Reservation Modified."
                    if (tabSelected=="1"){
                    GpsTracker()
                } else{
                    getequipmentList()
                }

                } else {
                    if (result == "-1") {
                        message=bookingPageFunction.getmessageforAlert("-133")
                    }
                    // "-134" is built here instead of looked up, naming the equipment of
                    // selectedEquipmentList.
                    if (result == "-134") {
                        message= "Entered Quantity is not available for the Equipment Type " + selectedEquipmentList!!.equipmentName

                    } else{
                        message = bookingPageFunction.getmessageforAlert(result)

                    }
                }



        // An empty message, as when a lookup returns "", shows no dialog at all, so the modify
        // dialog is not reopened either.
        if(message != ""){
            messageDialog = AlertDialog.Builder(viewContext!!.context,R.style.CustomAlertDialog)

            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.customtoaster, null)
            var msgtxt = dialogView.findViewById<TextView>(R.id.alertmessage)
            var stateImage = dialogView.findViewById<ImageView>(R.id.toastImage)
            var drawableImage: Drawable? = null


                    // The icon order matters: a positive code gives the confirm icon first;
                    // otherwise the exact text "Reservation Failed." gives the failed icon, and
                    // anything else the warning icon.
                    when {
                        Integer.parseInt(result) > 0 -> {
                            drawableImage = resources.getDrawable(R.drawable.ic_confirm_icon)

                        }
                        message =="Reservation Failed." -> {
                            drawableImage = resources.getDrawable(R.drawable.ic_failed_icon)

                        }
                        else -> {
                            drawableImage = resources.getDrawable(R.drawable.ic_warning_icon)

                        }
                    }


            stateImage.setBackgroundDrawable(drawableImage)
            msgtxt!!.text = message
            messageDialog.setView(dialogView)
            messageDialog.setTitle("zLinkRes")
            messageDialog.setCancelable(false)

            // OK reopens the modify dialog only for negative codes, so the user can correct the
            // entry; a result of 0 neither reloads nor reopens.
            messageDialog.setPositiveButton("OK") { _, _ ->
                if (Integer.parseInt(result) < 0) {
                    modifyScreen.show()
                }

            }
            messagScreen = messageDialog.create()
            messagScreen.setCanceledOnTouchOutside(true)
            messagScreen.show()
        }
    }

    /**
     * Returns false and shows a long toast when Common reports no connection. Callers return at
     * once, before showing a loading bar.
     */
    fun checkConnectivity(): Boolean {
        if (commonLoadingBar!!.checkConnectivity(viewContext!!.context)) {
            return true
        } else {
            Toast.makeText(viewContext!!.context, "No Internet Connectivity", Toast.LENGTH_LONG).show()
            return false
        }

    }

    /**
     * First stage of Submit: asks the server whether the entered time is still valid, then hands
     * on to updateReservation or updateEquipment. The branch follows tabSelected, so the matching
     * argument must be non-null.
     */
    fun isCurrentTimeValidation(requestList: RequestList?, equipmentListmodel: EquipmentsearchlistModel?) {
        try {
            var serverTimeurl: String? = null

            serverTimeurl = Users.getBaseurl() + apiUrl.checkIsTimeValid

            commonLoadingBar!!.ShowLoading()
            val jsonRequest = CurrentTimeValidationStrRequest(
                this, equipmentListmodel, requestList, serverTimeurl, Request.Method.POST, serverTimeurl,
                object : Response.Listener<String> {

                    override fun onResponse(response: String) {

                    commonLoadingBar!!.DismissLoading()
                    // "-10" is shown as "-119" and ends the flow.
                    if (response=="-10"){
                        showMessage("-119")
                    } else if (response=="-50") {
                        if (tabSelected=="1") {
                            if (!selectedRequestList!!.isRoom) {
                                showMessage("-130")
                            } else {
                                showMessage("-131")
                            }
                        } else {
                            showMessage("-132")
                        }
                    } else {
                        // Any other body counts as a pass. The loading bar was dismissed above and
                        // is shown again by the update method once its local check passes.
                        if (tabSelected == "1") {
                            updateReservation(requestList!!)
                        } else {
                            updateEquipment(equipmentListmodel!!)
                        }


                    }
                    }
                },
                object : Response.ErrorListener {

                    override fun onErrorResponse(error: VolleyError) {
                        commonLoadingBar!!.DismissLoading()
                        showMessage("-127")
                    }
                }
            )
            // This check waits 120000 ms (2 minutes) with no retry, a shorter limit than the
            // 400000 ms used for the other requests.
            val socketTimeout = 120000
            val policy = DefaultRetryPolicy(
                socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            jsonRequest.retryPolicy = policy


            // Add the request to the RequestQueue.
            HttpRquest.shared(this.view!!.context.applicationContext)?.requestQueue!!.add(jsonRequest)
        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("isCurrentTimeValidationReservation-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()

        }

    }

    /**
     * Offers a new location attempt after gpsTrackerCredentials found no fix. Retry runs onClick
     * of this fragment and starts another attempt; Cancel loads the list with whatever GpsTracker
     * chooses from the stored values.
     */
    fun showGPSdialog(){
        val builder = AlertDialog.Builder(viewContext!!.context,R.style.CustomAlertDialog)
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.customtoaster, null)
        var msgtxt = dialogView.findViewById<TextView>(R.id.alertmessage)
        var stateImage = dialogView.findViewById<ImageView>(R.id.toastImage)
        val drawableImage = resources.getDrawable(R.drawable.ic_question_icon)
        stateImage.setBackgroundDrawable(drawableImage)
        builder.setView(dialogView)
        builder.setTitle("zLinkRes");
        builder.setCancelable(false)

        msgtxt.setText("Unable to determine your GPS Location.");
        // Cancel does not wait for a fix; GpsTracker still sends the coordinates stored in Users
        // when tracking is enabled and the device is not a kiosk.
        builder.setNegativeButton("Cancel") { _, _ ->
            GpsTracker()
        }
        // The fragment itself handles Retry through its onClick override.
        builder.setPositiveButton("Retry",this)


        // create and show the alert dialog
        val dialog = builder.create()
       dialog.setCanceledOnTouchOutside(true);
        dialog.show()
    }

    /**
     * Starts a new gpsTrackerCredentials run; dialog and which are not read. A new task instance
     * is made each time because an AsyncTask can run only once.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {

        try {
            // If that run's GPSTracker reports tracking disabled, onPostExecute matches neither
            // branch, so no list load and no dialog follow.
            gpsTrackerCredentials().execute()


        } catch (e: Exception) {
            Thread(Runnable {
                mDb?.insertLogBook("onClick-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }


    }

    /**
     * Decides how the workspace list is loaded. Without ACCESS_FINE_LOCATION it loads at once
     * through GpsTracker; with it, a non-kiosk device with tracking enabled first waits for a fix
     * in gpsTrackerCredentials.
     */
    fun setupPermissions() {
        try {
            val permission = ContextCompat.checkSelfPermission(
                viewContext!!.context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )

            // Without the permission GpsTracker may still send the coordinates already stored in
            // Users if tracking reports enabled and the device is not a kiosk.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                GpsTracker()

            } else {


                    // A fresh fix is only attempted for non-kiosk devices with tracking enabled.
                    // In all other cases the list loads directly.
                    if (gpsTracker!!.getIsGPSTrackingEnabled() && Users.IsKiosk == false) {

                        gpsTrackerCredentials().execute()

                    } else {

                        GpsTracker()
                    }


            }
        } catch (e: Exception) {

            Thread(Runnable {
                mDb?.insertLogBook("setupPermissions-MyReservationPage: ${e.message}", Users.getUserId())
            }).start()
        }
    }

    /**
     * Waits in the background for a location fix with a time limit, stores it in Users, then loads
     * the list or offers a retry. As an inner class it uses the fragment's fields directly.
     */
    private inner class gpsTrackerCredentials : AsyncTask<Void, Void, String>() {
        var gpsmng: GPSTracker? = null

        /**
         * Runs on the main thread before doInBackground, so the tracker and the GPS overlay are
         * set up there.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            // A new GPSTracker is made for each run instead of reusing the fragment's gpsTracker.
            gpsmng = GPSTracker(viewContext!!.context)
            if (gpsmng!!.getIsGPSTrackingEnabled()) {
                commonLoadingBar!!.GPSShowLoading()
            }
        }

        /**
         * Runs on a worker thread. It spins until latitude becomes non-zero or the deadline
         * passes, then copies the fix into Users; the returned string is not used.
         */
        override fun doInBackground(vararg params: Void): String {
            if (gpsmng!!.getIsGPSTrackingEnabled()) {

                System.out.println(Calendar.getInstance().time)
                // The deadline is now plus gpsTimeOutinSec seconds: with a value of 30 the loop
                // spins for at most 30 seconds. compareTo(...) >= 0 keeps looping while the
                // deadline is not yet past.
                val gpsTrackercal = Calendar.getInstance()
                gpsTrackercal.add(Calendar.SECOND, commonLoadingBar!!.gpsTimeOutinSec)
                // wait until a location is available or the timeout has passed
                while (gpsmng!!.latitude == 0.0 && gpsTrackercal.compareTo(Calendar.getInstance()) >= 0);

                // A latitude of exactly 0.0 is treated as no fix, so nothing is stored and the old
                // values in Users remain.
                if (gpsmng!!.latitude != 0.0) {
                    Users.setCurrentLatitude((gpsmng!!.latitude).toString())
                    Users.setCurrentLongitude((gpsmng!!.longitude).toString())

                }
            }
            return ""
        }

        /**
         * Runs on the main thread. It hides the GPS overlay only when tracking is enabled, the
         * same condition under which onPreExecute showed it.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            // With a fix, GpsTracker posts the new coordinates from Users; without one,
            // showGPSdialog lets the user retry or load anyway.
            if (gpsmng!!.getIsGPSTrackingEnabled() && gpsmng!!.latitude != 0.0 ) {
                commonLoadingBar!!.GPSDismissLoading()
                GpsTracker()

            } else if (gpsmng!!.getIsGPSTrackingEnabled() && gpsmng!!.latitude == 0.0) {
                // Same overlay dismissal as the fix case; showGPSdialog then asks the user to
                // retry or cancel.
                commonLoadingBar!!.GPSDismissLoading()
                showGPSdialog()
            }

        }
    }



}
