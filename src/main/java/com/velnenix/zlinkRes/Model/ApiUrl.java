/*
 * Collects the relative paths of the hoteling web API, all under the Api/Hoteling/ prefix,
 * together with an optional floor id. Getters return the current field value unchanged, and
 * nothing in the class builds full addresses or checks them.
 */
package com.velnenix.zlinkRes.Model;

/**
 * Every endpoint is a path relative to a base URL and carries no leading slash, so callers must
 * join it to a base that ends in a slash. All values are field defaults and can be overridden per
 * instance; each is read either as the field or through its getter. FloorId is the only non-path
 * field and defaults to null.
 */
public class ApiUrl {
    public String RSAPublicKeyPEMDroid = "Api/Hoteling/RSAPublicKeyPEMDroid";
    /**
     * The field name drops the Get prefix of the segment: FloorList resolves to
     * Api/Hoteling/GetFloorList and BookedFor to GetBookedForList, so match server routes by
     * value, not by name.
     */
    public String FloorList = "Api/Hoteling/GetFloorList";
    public String BookedFor = "Api/Hoteling/GetBookedForList";
    public String SiteList = "Api/Hoteling/GetSiteList";
    public String BuildingList = "Api/Hoteling/GetBuildingList";
    public String AvailableSeatList = "Api/Hoteling/GetAvailableSeatList";
    public String AvailableRoomList = "Api/Hoteling/GetAvailableRoomList";
    public String AvailableEquipmentList = "Api/Hoteling/GetAvailableEquipmentList";
    /**
     * The field name is singular, but the path ends in InsertReservations, plural.
     */
    public String InsertReservation = "Api/Hoteling/InsertReservations";
    public String InsertEquipmentReservations = "Api/Hoteling/InsertEquipmentReservations";
    public String AuthenticateClient = "Api/Hoteling/AuthenticateClient";
    /**
     * The field and segment spell Hotelling with two l's, while the Api/Hoteling prefix uses one.
     */
    public String HotellingGetReservedRoomSeatListForUser = "Api/Hoteling/HotellingGetReservedRoomSeatListForUser";
    /**
     * One path serves both check-in and check-out; there are no separate fields for the two.
     */
    public String InsertUpdateCheckinCheckOut = "Api/Hoteling/InsertUpdateCheckinCheckOut";
    public String CancelReservationRequest = "Api/Hoteling/CancelReservationRequest";
    public String CancelEquipmentReservationRequest = "Api/Hoteling/CancelEquipmentReservationRequest";
    public String HotellingGetReservedEquipmentListForUser = "Api/Hoteling/HotellingGetReservedEquipmentListForUser";
    public String UpdateReservations = "Api/Hoteling/UpdateReservations";
    public String UpdateEquipmentReservations = "Api/Hoteling/UpdateEquipmentReservations";
    /**
     * As with FloorList, the Get prefix appears only in the value: ActiveRequestList points at
     * GetActiveRequestList.
     */
    public String ActiveRequestList = "Api/Hoteling/GetActiveRequestList";
    public String ActiveEquipmentRequestList = "Api/Hoteling/GetActiveEquipmentRequestList";
    public String EquipmentTypeLookupList = "Api/Hoteling/GetEquipmentTypeLookupList";
    public String CheckWithinDistanceFromHomePage = "Api/Hoteling/CheckWithinDistanceFromHomePage";
    /**
     * From here on several field names already start with Get, so their getters read
     * getGetDownloadFile, getGetSeatData and so on.
     */
    public String GetDownloadFile = "Api/Hoteling/GetDownloadFile";
    public String DownloadDrawing = "Api/Hoteling/DownloadDrawing";
    public String GetSeatData = "Api/Hoteling/GetSeatData";
    public String GetSpaceDetail = "Api/Hoteling/GetSpaceDetail";
    public String GetSubscribedFeatures = "Api/Hoteling/GetSubscribedFeatures";
    public String ForgotPasswordConfirmation = "Api/Hoteling/ForgotPasswordConfirmation";
    /**
     * This field and checkIsTimeValid start lowercase, matching their path segments, but their
     * getters still capitalize the first letter.
     */
    public String changePasswordConfirmation = "Api/Hoteling/changePasswordConfirmation";
    public String checkIsTimeValid = "Api/Hoteling/checkIsTimeValid";
    public String GetKioskTimeout = "Api/Hoteling/GetKioskTimeout";
    public String GetDisplaySettingData = "Api/Hoteling/GetDisplaySettingData";
    public String GetSpaceDataWithDisplaySetting = "Api/Hoteling/GetSpaceDataWithDisplaySetting";
    public String SignOutCM = "Api/Hoteling/SignOutCM";
    public String GetSchedulingApplicationTitle = "Api/Hoteling/GetSchedulingApplicationTitle";
    /**
     * A boxed Integer that starts as null, so unboxing getFloorId into an int before a value is
     * assigned throws NullPointerException.
     */
    public Integer FloorId = null;

    /**
     * Each getter returns the field as it is now, including any value assigned after construction.
     */
    public String getRSAPublicKeyPEMDroid() {
        return RSAPublicKeyPEMDroid;
    }

    /**
     * Returns the floor-list endpoint path, not FloorId; the two fields are unrelated.
     */
    public String getFloorList() {
        return FloorList;
    }

    public String getBookedFor() {
        return BookedFor;
    }

    public String getSiteList() {
        return SiteList;
    }

    public String getBuildingList() {
        return BuildingList;
    }

    public String getAvailableSeatList() {
        return AvailableSeatList;
    }

    public String getAvailableRoomList() {
        return AvailableRoomList;
    }

    public String getAvailableEquipmentList() {
        return AvailableEquipmentList;
    }

    public String getInsertReservation() {
        return InsertReservation;
    }

    public String getInsertEquipmentReservations() {
        return InsertEquipmentReservations;
    }

    public String getAuthenticateClient() {
        return AuthenticateClient;
    }

    public String getHotellingGetReservedRoomSeatListForUser() {
        return HotellingGetReservedRoomSeatListForUser;
    }

    public String getInsertUpdateCheckinCheckOut() {
        return InsertUpdateCheckinCheckOut;
    }

    public String getCancelReservationRequest() {
        return CancelReservationRequest;
    }

    public String getCancelEquipmentReservationRequest() {
        return CancelEquipmentReservationRequest;
    }

    public String getHotellingGetReservedEquipmentListForUser() {
        return HotellingGetReservedEquipmentListForUser;
    }

    public String getUpdateReservations() {
        return UpdateReservations;
    }

    public String getUpdateEquipmentReservations() {
        return UpdateEquipmentReservations;
    }

    public String getActiveRequestList() {
        return ActiveRequestList;
    }

    public String getActiveEquipmentRequestList() {
        return ActiveEquipmentRequestList;
    }

    public String getEquipmentTypeLookupList() {
        return EquipmentTypeLookupList;
    }

    public String getCheckWithinDistanceFromHomePage() {
        return CheckWithinDistanceFromHomePage;
    }

    /**
     * The name doubles the prefix because the field itself is GetDownloadFile and the getter adds
     * get on top.
     */
    public String getGetDownloadFile() {
        return GetDownloadFile;
    }

    public String getDownloadDrawing() {
        return DownloadDrawing;
    }

    public String getGetSeatData() {
        return GetSeatData;
    }

    public String getGetSpaceDetail() {
        return GetSpaceDetail;
    }

    public String getGetSubscribedFeatures() {
        return GetSubscribedFeatures;
    }

    public String getForgotPasswordConfirmation() {
        return ForgotPasswordConfirmation;
    }

    /**
     * Capitalized getter for the lowercase field changePasswordConfirmation.
     */
    public String getChangePasswordConfirmation() {
        return changePasswordConfirmation;
    }

    /**
     * Capitalized getter for the lowercase field checkIsTimeValid.
     */
    public String getCheckIsTimeValid() {
        return checkIsTimeValid;
    }

    public String getGetKioskTimeout() {
        return GetKioskTimeout;
    }

    public String getGetDisplaySettingData() {
        return GetDisplaySettingData;
    }

    public String getGetSpaceDataWithDisplaySetting() {
        return GetSpaceDataWithDisplaySetting;
    }

    public String getSignOutCM() {
        return SignOutCM;
    }

    public String getGetSchedulingApplicationTitle() {
        return GetSchedulingApplicationTitle;
    }

    /**
     * Returns null unless FloorId has been assigned.
     */
    public Integer getFloorId() {
        return FloorId;
    }
}
