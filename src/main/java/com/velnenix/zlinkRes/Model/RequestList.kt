package com.velnenix.zlinkRes.Model

/**
 * Every field is optional, so a partly filled request can be built. Only IsRoom has a non-null
 * default, false. Times stay strings and coordinates stay Float, so nothing is parsed or validated
 * here.
 */
public class RequestList(val RoomSeatId: Int? = null, val SiteId: Int? = null,
                         val BuildingId: Int? = null, val FloorId: Int? = null,
                         val SpaceId: Int? = null, val SiteName: String? = null,
                         val BuildingName: String? = null, val FloorName: String? = null,
                         val RoomNo: String? = null, val SeatNo: String? = null,
                         val FromTime: String? = null, val ToTime: String? = null,
                         val IsRoom: Boolean=false, val TokenNo: String? = null,
                         val StatusId: Int? = null, val Latitude: Float? = null,
                         val Longitude: Float? = null, val SeatId: Int? = null,
                         val BookedForUserId: Int? = null, val ReservedBy: Int? = null,
                         val ReservedFor: Int? = null, val timeOffset: Int? = null,
                         val isMyReservation: Boolean? = null, val isEditable: Boolean? = null,
                         val SpaceFunction: String? = null)
