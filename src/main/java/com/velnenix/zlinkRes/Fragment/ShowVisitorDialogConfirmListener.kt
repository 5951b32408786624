/*
 * Confirms the visitor-name dialog. An empty name reports "-200", a name failing validationCheck
 * reports "-201", and ShowMessageDialogListener then shows messagScreen again. A valid name is
 * stored in page.visitorName and the booking continues by mode.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface
import android.widget.EditText
import com.velnenix.zlinkRes.Model.Users
import kotlin.jvm.internal.Ref

class ShowVisitorDialogConfirmListener (private val page: bookingPage, private val visitorEditText: Ref.ObjectRef<EditText>): DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if(visitorEditText.element.text.toString()=="")
        {
            page.showMessage("-200")
        }
        else if(page.bookingPageFunction.validationCheck(visitorEditText.element.text.toString(), 3))
        {
            page.visitorName = visitorEditText.element.text.toString()
            // Clearing the field leaves it empty if the dialog is shown again.
            visitorEditText.element.setText("")
            // Team room goes on to event details for selectedList, and workspace books it directly
            // against insertReservation with an empty second argument. Any other mode shows the
            // equipment selection.
            if(page.tmRoomRbt!!.isChecked)
            {
                page.showEvent(page.selectedList!!)
            }
            else if(page.wrkSpaceRbt!!.isChecked)
            {
                page.book(
                    Users.getBaseurl() + page.apiUrl.insertReservation,
                    "", page.selectedList!!
                )
            }
            else
            {
                page.showEquipment(page.selectedequipmentList!!)
            }
        }
        else
        {
            page.showMessage("-201")
        }
    }

}
