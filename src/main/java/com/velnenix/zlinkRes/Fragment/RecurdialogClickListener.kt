/*
 * Opens the recurrence screen on click, but only when the page's RecurenceCheck returns true.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View

class RecurdialogClickListener(private val page: bookingPage) : View.OnClickListener{
    override fun onClick(view: View) {
        if (page.RecurenceCheck()){
            page.recurScreen.show()
        }
    }
}
