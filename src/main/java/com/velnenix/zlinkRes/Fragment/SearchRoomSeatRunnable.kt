/*
 * Collects the distinct room numbers, seat numbers and space function names from a list of
 * BookingList results. Each set is stored on the listener's page as a list sorted in natural
 * String order. The page lists are reset to empty first, so an empty result list leaves three
 * empty lists.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Model.BookingList

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

internal class SearchRoomSeatRunnable(private val listener: SearchRoomSeatResponseListener, private val resultList: List<BookingList>) : Runnable {
    override fun run() {
        var roomNoSet : HashSet<String>
        var seatNoSet: HashSet<String>
        var spaceFunctionSet: HashSet<String>
        listener.page.roomNoArray = ArrayList()
        listener.page.seatNoArray = ArrayList()
        listener.page.spaceFunctionArray = ArrayList()
        roomNoSet = HashSet<String>()
        seatNoSet = HashSet<String>()
        spaceFunctionSet = HashSet<String>()

        // A null roomNo, seatNo or spaceFunctonName throws here and leaves the page lists empty.
        for (i in resultList) {
            roomNoSet.add(i.roomNo!!)
            seatNoSet.add(i.seatNo!!)
            spaceFunctionSet.add(i.spaceFunctonName!!)
        }

        listener.page.roomNoArray = ArrayList(roomNoSet)
        listener.page.seatNoArray =ArrayList(seatNoSet)
        listener.page.spaceFunctionArray = ArrayList(spaceFunctionSet)
        Collections.sort(listener.page.roomNoArray)
        Collections.sort(listener.page.seatNoArray)
        Collections.sort(listener.page.spaceFunctionArray)
    }

}
