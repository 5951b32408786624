/*
 * Handles the active reservation list response by parsing it with Gson into RequestList items,
 * showing them in the page's reservation RecyclerView through a ReservationListAdapter and
 * dismissing the loading bar. Row buttons store the chosen reservation on the page, then route to
 * check-in, check-out, the cancel dialog or the modify dialog by the button's label.
 */
package com.velnenix.zlinkRes.Fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Adapter.ReservationListAdapter
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.R

open class GetReservationListResponseListener(val  page: ActiveReservationPage): Response.Listener<String>{
  override fun onResponse(responseArray: String) {
    val gson = Gson()
    var list:List<RequestList>? = null
    // A body of exactly the text null means there are no reservations; parsing is skipped and list
    // stays null, which later becomes an empty adapter.
    if (responseArray == "null"){
      Toast.makeText(page.viewContext!!.context!!, "No Active Reservations exist", Toast.LENGTH_LONG).show()
    }else{
      list = gson.fromJson(responseArray,object :TypeToken<ArrayList<RequestList>>(){}.type)
    }

    // An empty JSON array shows the same message as the null body.
    if (list != null && list.size == 0){
      Toast.makeText(page.viewContext!!.context!!, "No Active Reservations exist", Toast.LENGTH_LONG).show()
    }
    page.adapter = ReservationListAdapter(page.activity!!.applicationContext,list ?: ArrayList(),object:ReservationListAdapter.bookBtnClickListener {
      override fun onBtnClick(position: Int, list: RequestList,
                              buttonType: String) {
        page.selectedRequestList = list
        if (buttonType == "Check In") {
          page.checkinCheckout(page.selectedRequestList!!, true)
        } else if (buttonType == "Check Out") {
          page.checkinCheckout(page.selectedRequestList!!, false)
        } else if (buttonType == "Cancel") {
          page.setdialog(page.viewContext!!)
        } else {
          // Any label not matched above falls through to the modify dialog with this reservation
          // and no equipment item.
          page.ShowmodifyDialog(list, null, true)
        }
      }
    }, true)

    (page.view!!.findViewById(R.id.myreservationlist) as RecyclerView).adapter = page.adapter
    (page.view!!.findViewById(R.id.myreservationlist) as RecyclerView).layoutManager = LinearLayoutManager(page.activity!!.applicationContext)
    page.commonLoadingBar!!.DismissLoading()
  }
}
