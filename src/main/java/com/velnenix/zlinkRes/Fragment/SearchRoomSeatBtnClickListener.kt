/*
 * An empty implementation of the room-list book-button callback; the clicks, positions and types
 * passed to it are ignored.
 */
package com.velnenix.zlinkRes.Fragment

import com.velnenix.zlinkRes.Adapter.RoomListAdapter
import com.velnenix.zlinkRes.Model.BookingList

class SearchRoomSeatBtnClickListener : RoomListAdapter.bookBtnClickListener{
    override fun onBtnClick(position: Int, list: BookingList, type: String) {

    }
}
