/*
 * Handles the equipment-list reply from the server. It parses the JSON array into
 * EquipmentsearchlistModel objects, warns with a toast when the list is empty, and then puts an
 * EquipmentList adapter and a linear layout on the myequipmentlist view. The adapter's click
 * listener holds this handler, which is how taps reach the same page. The page's loading bar is
 * dismissed last.
 */
package com.velnenix.zlinkRes.Fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.android.volley.Response
import com.google.gson.Gson
import com.velnenix.zlinkRes.Adapter.EquipmentList
import com.velnenix.zlinkRes.R
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel

class EquipmentListResponseListener(val page: MyReservationPage) : Response.Listener<String> {

    override fun onResponse(response: String) {

        val gson = Gson()
        // The type token carries the full generic list type, so each element is built as an
        // EquipmentsearchlistModel.
        val equipmentList: List<EquipmentsearchlistModel> = gson.fromJson(
            response,
            EquipmentListTypeToken().type
        )

        // An empty list still gets a new adapter below, so rows that were shown before are
        // cleared.
        if (equipmentList.size == 0)
            Toast.makeText(
                page.viewContext!!.context!!,
                "No Upcoming Reservations exist",
                Toast.LENGTH_LONG
            ).show()

        page.equipmentadapter = EquipmentList(
            page.activity!!.applicationContext,
            equipmentList,
            EquipmentListBtnClickListener(this),
            false
        )
        page.view!!.findViewById<RecyclerView>(R.id.myequipmentlist)
            .setAdapter(page.equipmentadapter)

        val layoutmanager = LinearLayoutManager(page.activity!!.applicationContext)
        page.view!!.findViewById<RecyclerView>(R.id.myequipmentlist)
            .setLayoutManager(layoutmanager)

        // This is reached only if parsing and view lookups above did not throw.
        page.commonLoadingBar!!.DismissLoading()
    }

}
