/*
 * Shared dialog button listener whose click handler ignores the dialog and the button.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // NoOp
    }
}
