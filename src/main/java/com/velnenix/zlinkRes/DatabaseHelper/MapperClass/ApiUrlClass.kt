package com.velnenix.zlinkRes.DatabaseHelper.MapperClass

/**
 * A row of ApiUrlSettings: the base URL last logged in with.
 */
class ApiUrlClass {
    var url : String = ""
    var id : Int

    /**
     * Both fields are taken from the constructor arguments.
     */
    constructor(id: Int, url: String) {
        this.id = id
        this.url = url
    }
}
