package com.velnenix.zlinkRes.Model

/**
 * Like EquipmentListModel, plus token, reservation owner, site, building and time offset fields.
 */
class EquipmentsearchlistModel(
    val EquipmentName: String? = null,
    val Description: String? = null,
    val isEquipment: Boolean? = null,
    val quantity: Int? = null,
    val EquipmentTypeId: Int? = null,
    val EquipmentReservationId: Int? = null,
    val FromTime: String? = null,
    val ToTime: String? = null,
    val StatusId: Int? = null,
    val TokenNo: String? = null,
    val isMyReservation: Boolean? = null,
    val SearchEquipmentTypeId: Int? = null,
    val SelectedQuantity: Int? = null,
    val SiteId: Int? = null,
    val BuildingId: Int? = null,
    val iseditable: Boolean? = null,
    val timeOffset: Int? = null
)
