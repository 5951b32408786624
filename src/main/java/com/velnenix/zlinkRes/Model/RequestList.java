/*
 * Carries one room or seat reservation: where it is (site, building, floor, space, room or seat,
 * with names and coordinates), its time span, token and status, and who booked it. The getters
 * only read, and no setter or constructor assigns the fields, so they are filled by reflection.
 */
package com.velnenix.zlinkRes.Model;

public class RequestList {
    private Integer RoomSeatId;
    private Integer SiteId;
    private Integer BuildingId;
    private Integer FloorId;
    private Integer SpaceId;
    private String SiteName;
    private String BuildingName;
    private String FloorName;
    private String RoomNo;
    private String SeatNo;
    private String FromTime;
    private String ToTime;
    /**
     * The one primitive field and the only one with an initial value, so getIsRoom never returns
     * null and reads false unless the data sets it; every other getter returns null when its value
     * is absent.
     */
    private boolean IsRoom = false;
    private String TokenNo;
    private Integer StatusId;
    /**
     * Coordinates are Float objects, so unboxing a missing one, for example into a float for a
     * distance, throws NullPointerException.
     */
    private Float Latitude;
    private Float Longitude;
    private Integer SeatId;
    private Integer BookedForUserId;
    private Integer ReservedBy;
    private Integer ReservedFor;
    private Integer timeOffset;
    private Boolean isMyReservation;
    private Boolean isEditable;
    private String SpaceFunction;

    public Integer getRoomSeatId() {
        return RoomSeatId;
    }

    public Integer getSiteId() {
        return SiteId;
    }

    public Integer getBuildingId() {
        return BuildingId;
    }

    public Integer getFloorId() {
        return FloorId;
    }

    public Integer getSpaceId() {
        return SpaceId;
    }

    public String getSiteName() {
        return SiteName;
    }

    public String getBuildingName() {
        return BuildingName;
    }

    public String getFloorName() {
        return FloorName;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public boolean getIsRoom() {
        return IsRoom;
    }

    public String getTokenNo() {
        return TokenNo;
    }

    public Integer getStatusId() {
        return StatusId;
    }

    public Float getLatitude() {
        return Latitude;
    }

    public Float getLongitude() {
        return Longitude;
    }

    public Integer getSeatId() {
        return SeatId;
    }

    public Integer getBookedForUserId() {
        return BookedForUserId;
    }

    public Integer getReservedBy() {
        return ReservedBy;
    }

    public Integer getReservedFor() {
        return ReservedFor;
    }

    public Integer getTimeOffset() {
        return timeOffset;
    }

    public Boolean getIsMyReservation() {
        return isMyReservation;
    }

    /**
     * Named like a boolean getter but returns the boxed Boolean, which is null when unset.
     */
    public Boolean isEditable() {
        return isEditable;
    }

    public String getSpaceFunction() {
        return SpaceFunction;
    }
}
