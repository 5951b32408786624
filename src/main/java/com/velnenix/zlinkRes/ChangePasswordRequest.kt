/*
 * Volley string request for a password change: its form body combines the login name read from the
 * login page with the current, new and confirmed passwords given to the constructor.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

internal class ChangePasswordRequest(
    private val clickListener: ChangePasswordClickListener,
    private val currentPassword: String,
    private val password: String,
    private val confirmNewPassword: String,
    private val changePasswordLink: String,
    method: Int,
    url: String?,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(method, url, responseListener, errorListener) {

    /**
     * Volley uses getParams to form-encode the body of POST or PUT requests, so these values are
     * read when the request is sent, not when it is constructed.
     */
    override fun getParams(): Map<String?, String?> {
        val params: MutableMap<String?, String?> = HashMap()
        params["LoginName"] = clickListener.loginPage.loginNameValue
        params["CurrentPassword"] = currentPassword
        // Email, the two RSA fields and Code are sent as present but empty fields.
        params["Email"] = ""
        params["Password"] = password
        params["ConfirmPassword"] = confirmNewPassword
        params["RSA_E"] = ""
        params["RSA_M"] = ""
        // Passwordlength is always sent as 8, whatever the length of the new password.
        params["Passwordlength"] = "8"
        params["Code"] = ""
        return params
    }
}
