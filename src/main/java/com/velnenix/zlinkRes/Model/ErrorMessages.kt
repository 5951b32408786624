/*
 * Plain holder for an error entry; IsSynced is kept as text, not a boolean.
 */
package com.velnenix.zlinkRes.Model

class ErrorMessages {
    var id:Int = 0
    var details:String = ""
    var IsSynced:String = ""

    constructor(id: Int, details: String, isSynced: String) {
        this.id = id
        this.details = details
        this.IsSynced = isSynced
    }
}
