/*
 * Empty click handler; its dialog button triggers no code of its own.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

object EquipmentDismissListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
