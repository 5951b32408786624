package com.velnenix.zlinkRes.Model

/**
 * Only Id and UserRoleId are required. ResetPasswordOnNextLogOn defaults to false, not null.
 */
public class User(val Id:Int, val Email:String?=null, val TimeOffset:Int?=null, val LoginName:String?=null, val StatusId:Int?=null, val TimeZoneId:Int?=null, val UserRoleId:Int,
                  val RowsPerPage:Int?=null, val FirstName:String?=null, val MiddleName:String?=null, val Lastname:String?=null, val ResetPasswordOnNextLogOn:Boolean=false)
{

}
