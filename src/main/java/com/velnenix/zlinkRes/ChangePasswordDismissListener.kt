/*
 * Dialog click handler with an empty body, so a click adds nothing beyond the dialog's own button
 * handling.
 */
package com.velnenix.zlinkRes

import android.content.DialogInterface

internal object ChangePasswordDismissListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {}
}
