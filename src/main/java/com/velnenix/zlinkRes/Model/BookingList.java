/*
 * Read-only record for one booking with boxed ids, room and seat numbers, time strings and flags.
 * No constructor or setter assigns the private fields, so a plain new BookingList() returns null
 * from every getter. Values can reach it only by means that write private fields directly.
 */
package com.velnenix.zlinkRes.Model;

public class BookingList {
    private Integer Id;
    private Integer SiteId;
    private Integer BuildingId;
    private String RoomNo;
    private String SeatNo;
    private String FromTime;
    private String ToTime;
    private Boolean isSeat;
    private Integer DrawingId;
    private Integer SpaceId;
    private String SpaceFunctonName;
    private Boolean isMyReservation;
    private Integer FloorId;
    private Integer timeOffset;

    public Integer getId() {
        return Id;
    }

    public Integer getSiteId() {
        return SiteId;
    }

    public Integer getBuildingId() {
        return BuildingId;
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

    /**
     * Returns a Boolean that may be null, so unboxing it in a condition can throw.
     */
    public Boolean getIsSeat() {
        return isSeat;
    }

    public Integer getDrawingId() {
        return DrawingId;
    }

    public Integer getSpaceId() {
        return SpaceId;
    }

    public String getSpaceFunctonName() {
        return SpaceFunctonName;
    }

    public Boolean getIsMyReservation() {
        return isMyReservation;
    }

    public Integer getFloorId() {
        return FloorId;
    }

    public Integer getTimeOffset() {
        return timeOffset;
    }
}
