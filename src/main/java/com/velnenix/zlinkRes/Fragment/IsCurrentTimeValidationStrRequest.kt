/*
 * Builds the parameters for a Volley string request that validates a modified time range. The from
 * and to dates and times are read straight from the page's modify fields when the request is sent,
 * and the time offset comes from whichever reservation model was supplied.
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.EquipmentsearchlistModel
import com.velnenix.zlinkRes.Model.RequestList
import com.velnenix.zlinkRes.Model.Users
import kotlin.jvm.internal.Ref

class IsCurrentTimeValidationStrRequest( val page: ActiveReservationPage,
                                         val equipmentListModel: EquipmentsearchlistModel?,
                                         val requestList: RequestList?,
                                         val urlRef: Ref.ObjectRef<*>,
                                         method: Int,
                                         url: String,
                                         listener: Response.Listener<String>,
                                         errorListener: Response.ErrorListener
) : StringRequest(method, url, listener, errorListener){
  @Throws(AuthFailureError::class)
  override fun getParams(): Map<String, String> {
    val params = HashMap<String, String>()
    // Each bound is the date text, one space, then the time text, taken exactly as typed.
    params["FromTime"] = page.frmModifyDate!!.text.toString() + " " + page.frmModifyTime!!.text.toString()
    params["ToTime"] =  page.toModifyDate!!.text.toString() + " " +  page.toModifyTime!!.text.toString()
    // The equipment model wins when it is present; if both models are null, this throws.
    if (equipmentListModel == null){
      params["timeOffset"] = requestList!!.timeOffset.toString()
    }else{
      params["timeOffset"] = equipmentListModel!!.timeOffset.toString()
    }

    params["DeviceType"] = if (Users.getIsKiosk()) 13.toString() else 6.toString()

    return params
  }
}
