/*
 * Click handler with an empty body, so its button triggers no extra action.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

object ShowVisitorDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
