/*
 * Click listener that opens the page's filter dialog on viewBooking, which must be non-null.
 */
package com.velnenix.zlinkRes.Fragment

import android.view.View

// Filter Button OnClick listener
internal class FilterClickListener(internal val page: bookingPage) : View.OnClickListener {
    override fun onClick(v: View?) {
        page.showFilterDialog(page.viewBooking!!)
    }
}
