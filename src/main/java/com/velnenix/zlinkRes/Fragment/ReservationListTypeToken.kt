/*
 * Gives Gson the full ArrayList<RequestList> type so a JSON array parses into RequestList
 * elements.
 */
package com.velnenix.zlinkRes.Fragment

import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Model.RequestList

import java.util.ArrayList

internal class ReservationListTypeToken : TypeToken<ArrayList<RequestList>>()
