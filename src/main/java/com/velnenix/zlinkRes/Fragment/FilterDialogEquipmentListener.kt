/*
 * Handles the book button in the equipment search list. It stores the tapped item as the page's
 * selected equipment, then runs the page's current-time validation; position is not used.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Adapter.EquipmentLSearchList
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel

class FilterDialogEquipmentListener(private val handler: FilterDialogHandler
) : EquipmentLSearchList.bookEquipmentBtnClickListener{
    override fun onBtnClick(
        position: Int,
        list: EquipmentsearchlistModel
    ) {
        handler.page.selectedequipmentList = list
        handler.page.isCurrentTimeValidation()
    }

}
