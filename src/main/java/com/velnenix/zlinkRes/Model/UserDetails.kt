package com.velnenix.zlinkRes.Model

/**
 * All fields are nullable, so UserData may be absent.
 */
public class UserDetails(val Code:String?=null, val Details:String?=null, val Value:String?=null, val UserData:User?=null,val UnLockPeriod:String?=null)
{
}
