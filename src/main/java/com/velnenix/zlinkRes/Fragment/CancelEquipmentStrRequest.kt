/*
 * Builds the form parameters for a Volley string request that cancels the equipment reservation
 * currently selected on the page. Only the reservation id comes from live state, every other field
 * is a fixed placeholder, and the device type depends on kiosk mode.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users
import kotlin.jvm.internal.Ref

class CancelEquipmentStrRequest(     val page: ActiveReservationPage,
                                      val urlRef: Ref.ObjectRef<*>,
                                   method: Int,
                                    url: String,
                                    listener: Response.Listener<String>,
                                    errorListener: Response.ErrorListener
                                  ): StringRequest(method, url, listener, errorListener) {
  @Throws(AuthFailureError::class)
  override fun getParams(): Map<String, String> {
    val params = HashMap<String, String>()
    params["ResourceId"] = 0.toString()
    // Requires page.selectedEquipmentList to be set first, as the equipment list's row button
    // handler does before it opens the cancel dialog; otherwise this throws.
    params["ReservationId"] = page.selectedEquipmentList!!.equipmentReservationId.toString()
    params["isCheckIn"] = false.toString()
    params["IsRequired"] = 0.toString()
    params["Others"] = 0.toString()
    params["Count"] = 0.toString()
    params["Resource"] = ""
    params["Required"] = false.toString()
    params["Optional"] = false.toString()
    params["ListCount"] = 0.toString()
    params["isSeat"] = false.toString()
    params["resourceString"] = ""
    params["otherResourceString"] = ""
    // Sends 13 when the app runs in kiosk mode and 6 otherwise, the same rule the other requests
    // here use.
    params["DeviceType"] = if (Users.getIsKiosk()) 13.toString() else 6.toString()
    return params
  }


}
