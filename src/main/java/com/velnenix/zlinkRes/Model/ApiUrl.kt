package com.velnenix.zlinkRes.Model

/**
 * Every endpoint is a path relative to a base URL and carries no leading slash, so callers must
 * join it to a base that ends in a slash. All values are constructor defaults and can be
 * overridden per instance. Several are declared nullable although each default is non-null, so
 * reads of those need a null check. FloorId is the only non-path field and defaults to null.
 */
class ApiUrl(
    val RSAPublicKeyPEMDroid : String = "Api/Hoteling/RSAPublicKeyPEMDroid",
    val FloorList : String = "Api/Hoteling/GetFloorList",
    val BookedFor : String ?= "Api/Hoteling/GetBookedForList",
    val SiteList : String ?= "Api/Hoteling/GetSiteList",
    val BuildingList : String ?= "Api/Hoteling/GetBuildingList",
    val AvailableSeatList : String ?= "Api/Hoteling/GetAvailableSeatList",
    val AvailableRoomList : String ?= "Api/Hoteling/GetAvailableRoomList",
    val AvailableEquipmentList : String ?= "Api/Hoteling/GetAvailableEquipmentList",
    val InsertReservation : String ?= "Api/Hoteling/InsertReservations",
    val InsertEquipmentReservations : String ?= "Api/Hoteling/InsertEquipmentReservations",
    val AuthenticateClient : String ?= "Api/Hoteling/AuthenticateClient",
    val HotellingGetReservedRoomSeatListForUser : String ?= "Api/Hoteling/HotellingGetReservedRoomSeatListForUser",
    val InsertUpdateCheckinCheckOut : String ?= "Api/Hoteling/InsertUpdateCheckinCheckOut",
    val CancelReservationRequest : String ?= "Api/Hoteling/CancelReservationRequest",
    val CancelEquipmentReservationRequest : String ?= "Api/Hoteling/CancelEquipmentReservationRequest",
    val HotellingGetReservedEquipmentListForUser : String ?= "Api/Hoteling/HotellingGetReservedEquipmentListForUser",
    val UpdateReservations : String ?= "Api/Hoteling/UpdateReservations",
    val UpdateEquipmentReservations : String ?= "Api/Hoteling/UpdateEquipmentReservations",
    val ActiveRequestList : String ?= "Api/Hoteling/GetActiveRequestList",
    val ActiveEquipmentRequestList : String ?= "Api/Hoteling/GetActiveEquipmentRequestList",
    val EquipmentTypeLookupList : String = "Api/Hoteling/GetEquipmentTypeLookupList",
    val CheckWithinDistanceFromHomePage : String = "Api/Hoteling/CheckWithinDistanceFromHomePage",
    val GetDownloadFile : String = "Api/Hoteling/GetDownloadFile",
    val DownloadDrawing : String = "Api/Hoteling/DownloadDrawing",
    val GetSeatData : String = "Api/Hoteling/GetSeatData",
    val GetSpaceDetail : String = "Api/Hoteling/GetSpaceDetail",
    val GetSubscribedFeatures : String = "Api/Hoteling/GetSubscribedFeatures",
    val ForgotPasswordConfirmation : String = "Api/Hoteling/ForgotPasswordConfirmation",
    val changePasswordConfirmation : String = "Api/Hoteling/changePasswordConfirmation",
    val checkIsTimeValid : String = "Api/Hoteling/checkIsTimeValid",
    val GetKioskTimeout : String = "Api/Hoteling/GetKioskTimeout",
    val GetDisplaySettingData : String = "Api/Hoteling/GetDisplaySettingData",
    val GetSpaceDataWithDisplaySetting : String = "Api/Hoteling/GetSpaceDataWithDisplaySetting",
    val SignOutCM : String = "Api/Hoteling/SignOutCM",
    val GetSchedulingApplicationTitle : String = "Api/Hoteling/GetSchedulingApplicationTitle",
    val FloorId : Int ?= null
)
