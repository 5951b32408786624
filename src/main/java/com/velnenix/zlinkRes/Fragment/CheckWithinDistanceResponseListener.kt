/*
 * Parses the distance check's JSON reply into RequestList items and opens the check-in dialog with
 * mode 1 for one item, 2 for several.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response
import com.google.gson.Gson
import com.velnenix.zlinkRes.Model.RequestList

class CheckWithinDistanceResponseListener(private val page: bookingPage) : Response.Listener<String> {
    override fun onResponse(response: String) {
        // Only the exact text "[]" skips parsing; any other empty list opens nothing, because
        // neither size branch matches.
        if (response != "[]"){
            val listType = RequestListTypeToken().type
            val requestList = Gson().fromJson<List<RequestList>>(response, listType)
            if (requestList.size == 1)
                page.showCheckinDistancedialog(requestList, 1)
            else if (requestList.size > 1)
                page.showCheckinDistancedialog(requestList, 2)
        }
    }
}
