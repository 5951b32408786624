/*
 * Handles the equipment list response by parsing the JSON array with Gson, wrapping it in an
 * EquipmentList adapter, attaching that to the page's equipment RecyclerView and then hiding the
 * loading bar. A row button click first records the chosen item on the page, and then opens either
 * the cancel dialog or the modify dialog.
 */
package com.velnenix.zlinkRes.Fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast
import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Adapter.EquipmentList
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.R

open class GetEquipmentListResponseListener(val page: ActiveReservationPage):Response.Listener<String>{
  override fun onResponse(jsonarray: String) {

    val list:List<EquipmentsearchlistModel> = Gson().fromJson(jsonarray,object :TypeToken<ArrayList<EquipmentsearchlistModel>>(){}.type)
    // An empty array still gets a fresh adapter below, so the list is cleared rather than left
    // showing stale rows.
    if (list.size == 0){
      Toast.makeText(page.viewContext!!.context!!, "No Active Reservations exist", Toast.LENGTH_LONG).show()
    }
    page.equipmentadapter = EquipmentList(page.activity!!.applicationContext,list,object:EquipmentList.BtnClickListener {
      override fun onBtnClick(position: Int, list: EquipmentsearchlistModel,
                              buttonType: String) {
        page.selectedEquipmentList = list
        // Any button label other than Cancel opens the modify dialog with this equipment item.
        if (buttonType == "Cancel") {
          page.setdialog(page.viewContext!!)
        } else {
          page.ShowmodifyDialog(null, list, false)
        }

      }
    }, true)
    (page.view!!.findViewById(R.id.myequipmentlist) as RecyclerView).adapter = page.equipmentadapter
    (page.view!!.findViewById(R.id.myequipmentlist) as RecyclerView).layoutManager = LinearLayoutManager(page.activity!!.applicationContext)
    page.commonLoadingBar!!.DismissLoading()
  }
}
