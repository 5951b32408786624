package com.velnenix.zlinkRes.Model

/**
 * Every field is nullable and defaults to null, so a partial server payload still builds an
 * instance. isSeat and isMyReservation can be null as well as true or false.
 */
class BookingList(

    val Id: Int? = null,
    val SiteId: Int? = null,
    val BuildingId : Int? = null,
    val RoomNo: String? = null,
    val SeatNo: String? = null,
    val FromTime : String ?= null,
    val ToTime : String ?= null,
    val isSeat: Boolean? = null,
    val DrawingId: Int ?= null,
    val SpaceId: Int?= null,
    val SpaceFunctonName: String?= null,
    val isMyReservation: Boolean?= null,
    val FloorId: Int?= null,
    val timeOffset : Int ?= null

)
{
}
