/*
 * Stores the constructor arguments unchanged in read-only properties; the two coordinate arrays
 * and the handle array remain shared with the caller.
 */
package com.velnenix.zlinkRes.Model

public class SeatDataForDrawing(spaceId: Int, xPositio:DoubleArray, yPositio:DoubleArray,
                                spaceHandle:String, seatHandle:Array<String>, id:String)
{
    val SpaceId: Int = spaceId
    val XPosition: DoubleArray = xPositio
    val YPosition: DoubleArray = yPositio
    val SpaceHandle: String = spaceHandle
    val SeatHandle: Array<String> = seatHandle
    val Id: String = id
}
