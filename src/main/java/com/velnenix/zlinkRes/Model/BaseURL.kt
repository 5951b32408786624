package com.velnenix.zlinkRes.Model

/**
 * This is a plain class with no Room annotations and is separate from the
 * BookingListForDrawing.BaseURL entity that BaseUrlDao stores.
 */
class BaseURL {
    var Url : String = ""
    var Id : Int

    constructor(id: Int, url: String) {
        this.Id = id
        this.Url = url
    }
}
