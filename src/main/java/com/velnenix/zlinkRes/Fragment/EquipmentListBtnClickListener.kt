/*
 * Handles a tap on an equipment row. It first stores the tapped entry as the page's selected
 * equipment, then opens the cancel dialog for "Cancel" or the modify dialog for any other type.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Adapter.EquipmentList
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel

class EquipmentListBtnClickListener(private val responseListener: EquipmentListResponseListener) :
    EquipmentList.BtnClickListener {

    override fun onBtnClick(position: Int, list: EquipmentsearchlistModel, type: String) {
        responseListener.page.selectedEquipmentList = list
        if (type == "Cancel")
            responseListener.page.setdialog(responseListener.page.viewContext!!)
        else
            responseListener.page.ShowmodifyDialog(null, list, false)
    }
}
