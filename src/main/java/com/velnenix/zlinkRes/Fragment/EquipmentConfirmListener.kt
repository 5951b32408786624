/*
 * Checks the quantity entered in the equipment dialog and books the equipment through the page. If
 * the "more" radio button is chosen, the typed number must be non-empty, no greater than the
 * selected equipment's quantity and above 5; otherwise the page shows one of three message codes.
 * Without that button, the quantity comes from bookingPageFunction.getEquipmentNumber and booking
 * goes ahead with no checks here.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.R

import kotlin.jvm.internal.Ref

class EquipmentConfirmListener(private val page: bookingPage,
                               private val messageRef: Ref.ObjectRef<*>,
                               private val equipmentListModel: EquipmentsearchlistModel
):DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        val messageView = messageRef.element as View
        if (messageView.findViewById<RadioButton>(R.id.morerbt).isChecked
            && messageView.findViewById<EditText>(R.id.moreText).text.toString() == "") {
            page.showMessage("-115");
        } else {
            if (messageView.findViewById<RadioButton>(R.id.morerbt).isChecked) {
                page.quantityEquipment =
                    messageView.findViewById<EditText>(R.id.moreText).text.toString()
                // A non-numeric entry makes toInt throw NumberFormatException.
                val qtyValidate = page.quantityEquipment.toInt()
                // Example: with 10 available, entering 12 shows -129, 8 books the equipment, and 3
                // shows -125.
                if (qtyValidate > page.selectedequipmentList!!.quantity!!){
                    page.showMessage("-129")
                }else if (page.quantityEquipment != ""
                    && page.quantityEquipment.toInt() > 5
                ) {
                    page.bookEquipment(equipmentListModel)
                } else {
                    page.showMessage("-125")
                }
            } else {
                page.quantityEquipment =
                    page.bookingPageFunction.getEquipmentNumber(messageView)
                page.bookEquipment(equipmentListModel)
            }
        }
    }
}
