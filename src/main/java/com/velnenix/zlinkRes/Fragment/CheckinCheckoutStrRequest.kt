/*
 * Builds the form parameters for a Volley string request that checks a selected room or seat
 * reservation in or out. It carries the same placeholder fields as the cancel request and differs
 * only in the reservation id, the check-in flag and the seat flag it sends.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users
import kotlin.jvm.internal.Ref

class CheckinCheckoutStrRequest(   val page: ActiveReservationPage,
                                   val selectRequest: RequestList,
                                   val checkinOut: Boolean?,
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
    params["ReservationId"] = selectRequest.roomSeatId.toString()
    // A null checkinOut would be sent as the text null; the reservation list listener passes true
    // for Check In and false for Check Out.
    params["isCheckIn"] = checkinOut.toString()
    params["IsRequired"] = 0.toString()
    params["Others"] = 0.toString()
    params["Count"] = 0.toString()
    params["Resource"] = ""
    params["Required"] = false.toString()
    params["Optional"] = false.toString()
    params["ListCount"] = 0.toString()
    // isSeat is the inverse of isRoom, so a room reservation sends false and a seat sends true.
    params["isSeat"] = (!selectRequest.isRoom).toString()
    params["resourceString"] = ""
    params["otherResourceString"] = ""
    params["DeviceType"] = if (Users.getIsKiosk()) 13.toString() else 6.toString()
    return params
  }

}
