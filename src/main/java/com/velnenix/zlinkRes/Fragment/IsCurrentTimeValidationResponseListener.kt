/*
 * Checks the time-validation reply and lets the booking go ahead only when the reply is neither
 * "-10" nor "-50".
 */
package com.velnenix.zlinkRes.Fragment

import com.android.volley.Response

internal class IsCurrentTimeValidationResponseListener(page: bookingPage) : Response.Listener<String> {
    private val page = page
    override fun onResponse(response: String) {
        page.commonLoadingBar!!.DismissLoading()

        if (response == "-10")
            page.showMessage("-119")
        else if (response=="-50") {
            if (page.wrkSpaceRbt!!.isChecked)
                page.showMessage("-130")
            else if (page.tmRoomRbt!!.isChecked)
                page.showMessage("-131")
            else
                page.showMessage("-132")
        } else {

            // Any other reply, including an unexpected one, submits the booking.
            page.SubmitTeamRoomWorkSpaceEquipment()

        }
    }

}
