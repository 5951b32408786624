/*
 * A Gson TypeToken for ArrayList<BookingList>, so the element type survives erasure.
 */
package com.velnenix.zlinkRes.Fragment

import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Model.BookingList

import java.util.ArrayList

class SearchRoomSeatTypeList : TypeToken<ArrayList<BookingList>>()
