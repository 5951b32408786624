/*
 * An empty implementation of the equipment-list book-button callback; every click passed to it is
 * ignored.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Adapter.EquipmentLSearchList
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel

class SearchEquipmentBtnClickListener : EquipmentLSearchList.bookEquipmentBtnClickListener{
    override fun onBtnClick(position: Int, list: EquipmentsearchlistModel) {

    }

}
