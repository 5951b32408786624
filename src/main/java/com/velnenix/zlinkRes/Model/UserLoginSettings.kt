package com.velnenix.zlinkRes.Model

/**
 * Id is set once at construction. LoginName and Password stay mutable.
 */
public class UserLoginSettings(id:Int, loginName:String, password:String)
{
    var LoginName = ""

    var Password = ""

    var Id: Int = id

    init {
        LoginName = loginName
        Password = password
    }
}
