/*
 * A single shared dialog click listener that ignores every click.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
