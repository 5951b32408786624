package com.velnenix.zlinkRes.Model

/**
 * Positions are kept as strings. Only SeatingAssignmentTypeId may be null or omitted.
 */
public class SeatData(val SeatId:Int, val SpaceId:Int, val NoPrefix:String,
                      val Number:String, val IsHoteling:Boolean, val XPosition:String, val YPosition:String,
                      val IsAvailable:Boolean, val SpaceHandle:String, val SeatingAssignmentTypeId:Int?=null)
{
}
