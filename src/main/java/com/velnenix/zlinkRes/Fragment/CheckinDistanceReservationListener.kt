/*
 * Switches the page to the reservation list when the dialog button is pressed. It marks the second
 * navigation menu item as checked, then replaces the frame layout's content with a new
 * MyReservationPage in one fragment transaction.
 */
package com.velnenix.zlinkRes.Fragment

import android.content.DialogInterface
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.velnenix.zlinkRes.R

class CheckinDistanceReservationListener(private val page: bookingPage) : DialogInterface.OnClickListener  {
    override fun onClick(dialog: DialogInterface, which: Int) {
        page.navigationView!!.menu.getItem(1).isChecked = true
        val fragment: Fragment = MyReservationPage()
        // The page must be attached to a FragmentActivity, or this cast fails.
        val fragmentManager: FragmentManager = (page.activity as FragmentActivity).supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameLayout, fragment)
        fragmentTransaction.commit()
    }
}
