/*
 * Describes one seat in a space: its ids, number and prefix, whether it is hoteling or available,
 * its position and its space handle.
 */
package com.velnenix.zlinkRes.Model;

public class SeatData {
    /**
     * SeatId, SpaceId, IsHoteling and IsAvailable are primitives that read 0 or false when
     * unfilled; among the numbers, only SeatingAssignmentTypeId can be null.
     */
    private int SeatId;
    private int SpaceId;
    private String NoPrefix;
    private String Number;
    private boolean IsHoteling;
    private String XPosition;
    private String YPosition;
    private boolean IsAvailable;
    private String SpaceHandle;
    private Integer SeatingAssignmentTypeId;

    public int getSeatId() {
        return SeatId;
    }

    public int getSpaceId() {
        return SpaceId;
    }

    public String getNoPrefix() {
        return NoPrefix;
    }

    public String getNumber() {
        return Number;
    }

    public boolean getIsHoteling() {
        return IsHoteling;
    }

    public String getXPosition() {
        return XPosition;
    }

    public String getYPosition() {
        return YPosition;
    }

    public boolean getIsAvailable() {
        return IsAvailable;
    }

    public String getSpaceHandle() {
        return SpaceHandle;
    }

    public Integer getSeatingAssignmentTypeId() {
        return SeatingAssignmentTypeId;
    }
}
