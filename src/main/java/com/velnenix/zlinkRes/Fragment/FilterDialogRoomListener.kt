/*
 * Handles the buttons of a room list row. A "View" press downloads the room's drawing on a
 * background thread once storage permissions allow it. Any other type first requires a booked-for
 * choice when the user's role demands it, then checks the from and to date-times before handing
 * over to the page's current-time validation. Failures show either as a long toast or as a message
 * code through showMessage, and the tapped row is stored as selectedList on both paths before any
 * check.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.widget.Toast

import com.velnenix.zlinkRes.Adapter.RoomListAdapter
import com.velnenix.zlinkRes.CustomControls.CustomTimePicker
import com.velnenix.zlinkRes.Model.BookingList
import com.velnenix.zlinkRes.Model.DropDown
import com.velnenix.zlinkRes.Model.Users

class FilterDialogRoomListener(private val handler: FilterDialogHandler) : RoomListAdapter.bookBtnClickListener{
    override fun onBtnClick(position: Int, list: BookingList, type: String) {
        if (type == "View") {
            handler.page.selectedList = list
            val readPermission = ContextCompat.checkSelfPermission(
                handler.page.viewBooking!!.context,
                "android.permission.READ_EXTERNAL_STORAGE"
            )
            val writePermission = ContextCompat.checkSelfPermission(
                handler.page.viewBooking!!.context,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            // Runtime permission checks apply only from API 23; older versions go straight to the
            // download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A missing read permission and a missing write permission show the same toast,
                // and no download starts.
                if (readPermission != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        handler.page.viewBooking!!.context,
                        "This app does not have the permission to view the drawing",
                        Toast.LENGTH_LONG
                    ).show()
                } else if (writePermission != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                        handler.page.viewBooking!!.context,
                        "This app does not have the permission to view the drawing",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The loading bar is shown on the calling thread, then loadDownloadFile runs
                    // on a new thread so the UI thread is not blocked; drawingId must be non-null.
                    handler.page.commonLoadingBar!!.ShowLoading()
                    val t: Thread = object : Thread() {
                        override fun run() {
                            handler.page.loadDownloadFile(list.drawingId!!)
                        }
                    }
                    t.start()
                }
            } else {
                handler.page.commonLoadingBar!!.ShowLoading()
                val t: Thread = object : Thread() {
                    override fun run() {
                        handler.page.loadDownloadFile(list.drawingId!!)
                    }
                }
                t.start()
            }
        } else {
            handler.page.selectedList = list
            var isMandatory = "okay"
            // Only users with role id 7 must pick a booked-for entry; a spinner item whose id is
            // -1 blocks the booking with code -111.
            if (Users.getUserRoleId() == 7) {
                val bookedFor = handler.page.bookedForSpinner!!.selectedItem as DropDown
                if (bookedFor.id.toString() == "-1" || handler.page.bookedForSpinner == null) {
                    isMandatory = "notokay"
                }
            }
            if (isMandatory == "okay") {
                // Each side joins its date text and time text with one space, and the two strings
                // go to checkDateTimeValidation as start and end.
                val oldDate =
                    handler.page.fromDateTxt!!.text.toString() + " " + handler.page.fromTimeTxt!!.text.toString()
                val newDate =
                    handler.page.toDataTxt!!.text.toString() + " " + handler.page.toTimeTxt!!.text.toString()
                val validDate = CustomTimePicker.checkDateTimeValidation(oldDate, newDate)
                // Only the byte -110 lets the booking continue; any other result is shown as its
                // decimal string, so -5 becomes "-5".
                if (validDate == (-110).toByte()) {
                    handler.page.isCurrentTimeValidation()
                } else {
                    handler.page.showMessage(validDate.toString())
                }
            } else {
                handler.page.showMessage("-111")
            }
        }
    }

}
