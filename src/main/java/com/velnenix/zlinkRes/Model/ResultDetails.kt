package com.velnenix.zlinkRes.Model

/**
 * Both fields default to null, so callers must handle a missing Status or Message.
 */
public class ResultDetails(val Status:String? =null,val Message:String?=null)
{
}
