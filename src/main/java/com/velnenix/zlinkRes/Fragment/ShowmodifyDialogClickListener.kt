/*
 * Handles a dialog button click by doing nothing; any dismissal comes from the dialog itself.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

internal class ShowmodifyDialogClickListener : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    // Intentionally empty.
  }

}
