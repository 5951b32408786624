package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.BookingList

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

/**
 * Builds sorted, de-duplicated room, seat and space-function lists from the bookings.
 */
internal class SearchRoomSeatRunnable(private val listener: SearchRoomSeatResponseListener, private val emp: List<BookingList>) : Runnable {
    override fun run() {
        var temp1 : HashSet<String>
        var temp2: HashSet<String>
        var temp3: HashSet<String>
        listener.page.roomNoArray = ArrayList()
        listener.page.seatNoArray = ArrayList()
        listener.page.spaceFunctionArray = ArrayList()
        temp1 = HashSet<String>()
        temp2 = HashSet<String>()
        temp3 = HashSet<String>()

        // Any null roomNo, seatNo or spaceFunctonName throws here, leaving the page arrays empty.
        for (i in emp) {
            temp1.add(i.roomNo!!)
            temp2.add(i.seatNo!!)
            temp3.add(i.spaceFunctonName!!)
        }

        // Sets drop duplicates; e.g. rooms A2, A1, A2 become A1, A2 after the sort below.
        listener.page.roomNoArray = ArrayList(temp1)
        listener.page.seatNoArray =ArrayList(temp2)
        listener.page.spaceFunctionArray = ArrayList(temp3)
        // Sorting is lexical on strings, so "10" precedes "9".
        Collections.sort(listener.page.roomNoArray)
        Collections.sort(listener.page.seatNoArray)
        Collections.sort(listener.page.spaceFunctionArray)
    }

}
