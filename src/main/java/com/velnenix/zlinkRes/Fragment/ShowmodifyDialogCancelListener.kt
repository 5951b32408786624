/*
 * Shared stateless dialog button handler whose click does nothing.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

object ShowmodifyDialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
