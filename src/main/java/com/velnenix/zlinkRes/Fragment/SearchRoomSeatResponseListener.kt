/*
 * Handles the string body of the room and seat search. A "null" body is mapped to an empty JSON
 * array. An empty result shows a toast and hides the filter button. The JSON is parsed with Gson
 * into BookingList items, and that list goes to a background SearchRoomSeatRunnable, is stored in
 * page.workTeamSearchList and is bound to the list view through a RoomListAdapter. The adapter's
 * click callback either loads a drawing or runs the booking date checks, and the loading bar is
 * dismissed once the adapter is attached.
 */
package com.velnenix.zlinkRes.Fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast
import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Adapter.RoomListAdapter
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.Model.BookingList
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.Model.Users

class SearchRoomSeatResponseListener(internal val page: bookingPage):Response.Listener<String>{

    override fun onResponse(response: String) {
        // The literal text "null" is turned into "[]" so that the empty check and the Gson parse
        // below both treat it as an empty list.
        val expectedResponse = if (response == "null"){
            "[]"
        }
        else {
            response
        }
        var gson = Gson()
        if(expectedResponse == "[]")
        {
            // The team room button picks the message: when it is unchecked the empty result is
            // reported as workspaces, and when it is checked it is reported as team rooms.
            if(!page.tmRoomRbt!!.isChecked)
            {
                Toast.makeText(page.viewBooking!!.context, "No Workspaces exist.", Toast
                        .LENGTH_LONG).show()
            }
            else
            {
                Toast.makeText(page.viewBooking!!.context, "No Team Rooms exist.", Toast
                        .LENGTH_LONG).show()
            }
            page.filterButton!!.visibility = View.GONE
        }
        else{
            page.filterButton!!.visibility = View.VISIBLE
        }
        // The anonymous TypeToken subclass keeps the generic ArrayList<BookingList> type, so Gson
        // builds BookingList elements. A body of "[]" gives an empty list, which still gets a new
        // adapter below and so replaces any earlier rows.
        val ResultList: List<BookingList> = gson.fromJson(expectedResponse,
            object: TypeToken<ArrayList<BookingList>>()
            {
            }.type
        )
        // The runnable gets this listener and the same parsed list and runs on its own thread, in
        // parallel with the adapter setup that follows.
        var runnable = SearchRoomSeatRunnable( this, ResultList)
        var thread = Thread(runnable)
        thread.start()
        page.workTeamSearchList =  ResultList
        val applicationContext: Context = page.activity.getApplicationContext()
        // Called from the adapter's row button: a type of "View" opens that row's drawing, and any
        // other type starts the booking checks.
        val listener = object : RoomListAdapter.bookBtnClickListener {
            override fun onBtnClick(position: Int, list: BookingList, type:
                                    String) {
                if (type == "View") {
                    page.selectedList = list
                    val readPermission = ContextCompat.checkSelfPermission(
                        page.viewBooking!!.context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    val writePermission = ContextCompat.checkSelfPermission(
                        page.viewBooking!!.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    // On API 23 and above, both storage permissions must already be granted. A
                    // missing read or write permission only shows a toast, and no request is made
                    // here. Below API 23 the load starts directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        if (readPermission != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(
                                page.viewBooking!!.context,
                                "This app does not have the permission to view the drawing",
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (writePermission != PackageManager.PERMISSION_GRANTED) {

                            Toast.makeText(
                                page.viewBooking!!.context,
                                "This app does not have the permission to view the drawing",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            // The loading bar is shown on the calling thread before
                            // loadDownloadFile runs on a new thread.
                            page.commonLoadingBar!!.ShowLoading()
                            //Load the drawing file off the main thread.
                            Thread(Runnable {
                                page.loadDownloadFile(list.drawingId!!)
                            }).start()
                        }
                    } else {
                        page.commonLoadingBar!!.ShowLoading()
                        //Load the drawing file off the main thread.
                        Thread(Runnable {
                            page.loadDownloadFile(list.drawingId!!)
                        }).start()
                    }
                } else {
                    page.selectedList = list
                    // For role id 7, a booked-for entry must be chosen, and a selected id of -1
                    // stops with message code "-111".
                    if(Users.userRoleId==7) {
                        if (((page.bookedForSpinner!!.selectedItem as DropDown).id.toString()) == "-1" || page.bookedForSpinner == null) {
                            page.showMessage("-111")
                            return
                        }
                    }
                    // Start and end are each built as a "date time" string from their date and
                    // time fields, then compared by CustomTimePicker.
                    val dateCompare = CustomTimePicker.checkDateTimeValidation(
                        page.fromDateTxt!!.text.toString() + " " + page.fromTimeTxt!!.text.toString(),
                        page.toDataTxt!!.text.toString() + " " + page.toTimeTxt!!.text.toString()
                    )
                    // Only the result -110 goes on to isCurrentTimeValidation. Any other byte is
                    // passed to showMessage as its decimal string, so -5 becomes "-5".
                    if (dateCompare == (-110).toByte()) {
                        page.isCurrentTimeValidation()
                    } else {
                        page.showMessage(dateCompare.toString())
                    }
                }
            }
        }

        // A new adapter is built on every response, using the application context, and is attached
        // before the loading bar is dismissed.
        page.listadapter =  RoomListAdapter(applicationContext,ResultList,listener)
        page.listWorkSpace_TeamRoomView!!.adapter = page.listadapter
        page.commonLoadingBar!!.DismissLoading()
    }
}
