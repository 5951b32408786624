/*
 * Holds one equipment search result or reservation as plain fields with getters only. No setter or
 * constructor assigns them, so they can only be filled from outside by reflection, and the field
 * names as written, capitals included, are what such a mapping matches.
 */
package com.velnenix.zlinkRes.Model;

public class EquipmentsearchlistModel {
    /**
     * Every field is a boxed type or String, so a getter returns null for a value never filled,
     * and unboxing that result into int or boolean throws NullPointerException.
     */
    private String EquipmentName;
    private String Description;
    private Boolean isEquipment;
    private Integer quantity;
    private Integer EquipmentTypeId;
    private Integer EquipmentReservationId;
    private String FromTime;
    private String ToTime;
    private Integer StatusId;
    private String TokenNo;
    private Boolean isMyReservation;
    private Integer SearchEquipmentTypeId;
    private Integer SelectedQuantity;
    private Integer SiteId;
    private Integer BuildingId;
    private Boolean iseditable;
    private Integer timeOffset;

    public String getEquipmentName() {
        return EquipmentName;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Shares its name with the field and returns the Boolean object itself, not a primitive.
     */
    public Boolean isEquipment() {
        return isEquipment;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Integer getEquipmentTypeId() {
        return EquipmentTypeId;
    }

    public Integer getEquipmentReservationId() {
        return EquipmentReservationId;
    }

    public String getFromTime() {
        return FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public Integer getStatusId() {
        return StatusId;
    }

    public String getTokenNo() {
        return TokenNo;
    }

    public Boolean getIsMyReservation() {
        return isMyReservation;
    }

    public Integer getSearchEquipmentTypeId() {
        return SearchEquipmentTypeId;
    }

    public Integer getSelectedQuantity() {
        return SelectedQuantity;
    }

    public Integer getSiteId() {
        return SiteId;
    }

    public Integer getBuildingId() {
        return BuildingId;
    }

    public Boolean getIseditable() {
        return iseditable;
    }

    public Integer getTimeOffset() {
        return timeOffset;
    }
}
