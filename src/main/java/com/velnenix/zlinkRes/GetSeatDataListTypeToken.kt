/*
 * Captures the generic list-of-SeatData type at runtime so that Gson can deserialize JSON arrays
 * into it.
 */
package com.velnenix.zlinkRes

import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Model.SeatData

class GetSeatDataListTypeToken : TypeToken<ArrayList<SeatData?>?>() {

}
