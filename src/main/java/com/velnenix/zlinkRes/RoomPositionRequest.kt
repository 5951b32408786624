/*
 * String request whose form body carries a single fixed Ids entry, with the raw reply string
 * passed to the given listener.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.JsonObject

class RoomPositionRequest(private var drawing: Drawing,private  var urlRef : String, private var itemRoomDataList: JsonObject, method: Int,
                          url: String?, listener: Response.Listener<String>, errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener) {

    /**
     * A new map is returned on each call, so a caller may change it without affecting later sends.
     */
    override fun getParams(): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["Ids"] = "31"
        return params
    }
}
