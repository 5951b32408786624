/*
 * Click listener that toggles the booking layout between GONE and VISIBLE and sets the expand icon
 * to match. A down arrow means collapsed and an up arrow means expanded.
 */
package com.velnenix.zlinkRes.Fragment

import android.support.constraint.ConstraintLayout
import android.view.View
import com.velnenix.zlinkRes.R

// Expand button onclick listener
internal class ExpandClickListener(internal val page: bookingPage) : View.OnClickListener {
    override fun onClick(v: View?) {
        val constBookinglayout = page.viewBooking!!.findViewById<ConstraintLayout>(R.id.bookinglayoutConst)
        // Only GONE counts as hidden here, so a layout that is INVISIBLE is set to GONE on the
        // first click.
        if (constBookinglayout.visibility == View.GONE) {
            constBookinglayout.visibility = View.VISIBLE
        } else {
            constBookinglayout.visibility = View.GONE
        }
        // The new visibility is read back after the toggle, so the icon always shows the state
        // just set.
        if (constBookinglayout.visibility == View.GONE) {
            page.expandIcon!!.setImageResource(android.R.drawable.arrow_down_float)

        } else {
            page.expandIcon!!.setImageResource(android.R.drawable.arrow_up_float)

        }
    }

}
