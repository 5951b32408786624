/*
 * Empty click handler: pressing its dialog button runs no code of its own.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

object CheckinDistanceCancelListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
