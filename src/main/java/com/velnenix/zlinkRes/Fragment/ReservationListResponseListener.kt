/*
 * Handles the reservation-list reply. It parses the JSON array into RequestList objects, shows a
 * toast if the list is empty, and then puts a ReservationListAdapter with a linear layout on the
 * myreservationlist view. The adapter is also stored in page.adapter. The page's loading bar is
 * dismissed last.
 */
package com.velnenix.zlinkRes.Fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.android.volley.Response
import com.google.gson.Gson
import com.velnenix.zlinkRes.Adapter.ReservationListAdapter
import com.velnenix.zlinkRes.R
import com.velnenix.zlinkRes.Model.RequestList

class ReservationListResponseListener(val page: MyReservationPage) : Response.Listener<String> {

    override fun onResponse(response: String) {
        val gson = Gson()
        val requestlist: List<RequestList> =gson.fromJson(response,
        ReservationListTypeToken().type
        )

        // An empty reply still replaces the adapter, so older rows disappear.
        if (requestlist.size == 0)
            Toast.makeText(page.viewContext!!.context!!,"No Upcoming Reservations exist",Toast.LENGTH_LONG).show()

        // The click listener gets this handler so taps can reach the same page's selection and
        // dialogs.
        page.adapter= ReservationListAdapter(page.activity!!.applicationContext,requestlist,
            ReservationBookBtnClickListener(this),false)
        page.view!!.findViewById<RecyclerView>(R.id.myreservationlist).setAdapter(page.adapter)
        val layoutmanager=LinearLayoutManager(page.activity!!.applicationContext)
        page.view!!.findViewById<RecyclerView>(R.id.myreservationlist).setLayoutManager(layoutmanager)
        page.commonLoadingBar!!.DismissLoading()
    }

}
