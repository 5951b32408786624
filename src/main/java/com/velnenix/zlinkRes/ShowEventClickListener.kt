/*
 * Shared dialog click listener that ignores both the dialog and the pressed button.
 */
package com.velnenix.zlinkRes

import android.content.DialogInterface

object ShowEventClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        return
    }
}
