/*
 * Holds one equipment entry. Every field is nullable and defaults to null, so it can be built from
 * partial data; FromTime and ToTime are plain strings.
 */
package com.velnenix.zlinkRes.Model

class EquipmentListModel(
    val EquipmentName: String? = null,
    val Description: String? = null,
    val isEquipment: Boolean? = null,
    val quantity: Int? = null,
    val EquipmentTypeId: Int? = null,
    val EquipmentReservationId: Int? = null,
    val FromTime: String? = null,
    val ToTime: String? = null,
    val StatusId: Int? = null,
    val SearchEquipmentTypeId: Int? = null,
    val SelectedQuantity: Int? = null,
    val iseditable: Boolean? = null
)
