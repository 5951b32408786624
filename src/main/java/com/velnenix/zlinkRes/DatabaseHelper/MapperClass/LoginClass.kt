package com.velnenix.zlinkRes.DatabaseHelper.MapperClass

/**
 * A row of LoginCredentials. Id is set once at construction. LoginName and Password stay mutable.
 */
public class LoginClass(id:Int, loginName:String, password:String)
{
    var loginName = ""

    var password = ""

    var id: Int = id

    /**
     * The constructor values replace the empty defaults.
     */
    init {
        this.loginName = loginName
        this.password = password
    }
}
