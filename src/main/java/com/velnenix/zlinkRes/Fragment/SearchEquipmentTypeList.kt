/*
 * A Gson TypeToken for ArrayList<EquipmentsearchlistModel>, so the generic element type survives
 * erasure.
 */
package com.velnenix.zlinkRes.Fragment

import com.google.gson.reflect.TypeToken
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel

import java.util.ArrayList

class SearchEquipmentTypeList : TypeToken<ArrayList<EquipmentsearchlistModel>>()
