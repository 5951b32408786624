/*
 * Picks what follows a dismissed message from its result code and text. Some codes reopen the
 * filter dialog, others show page.messagScreen again, and unmatched codes do nothing.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class ShowMessageDialogListener (private val page: bookingPage, private val messageTxt: Ref.ObjectRef<String>, private val result: String): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if(messageTxt.element == "Enter Event Name." || result == "-99" || result == "-201")
        {
            page.messagScreen.show()
        }
        else if(result == "-159" || result == "-124" || result == "-123"){
            // These are the codes ShowFilterDialogConfirmListener reports, so the user goes back
            // to the filter dialog to correct the input.
            page.showFilterDialog(page.viewBooking!!)
        }
        else if(messageTxt.element == "Enter Quantity" || result == "-125" || result == "-129")
        {
            page.messagScreen.show()
        }
        else if(result == "-200")
        {
            page.messagScreen.show()
        }

        return
    }
}
