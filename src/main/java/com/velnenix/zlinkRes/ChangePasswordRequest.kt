package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal class ChangePasswordRequest(
    private val clickListener: ChangePasswordClickListener,
    private val currentPassword: Ref.ObjectRef<String?>,
    private val password: Ref.ObjectRef<String?>,
    private val confirmNewPassword: Ref.ObjectRef<String?>,
    private val changePasswordLink: String,
    method: Int,
    url: String?,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(method, url, responseListener, errorListener) {

    override fun getParams(): Map<String?, String?> {
        val params: MutableMap<String?, String?> = HashMap()
        params["LoginName"] = clickListener.loginPage.loginNameValue
        params["CurrentPassword"] = currentPassword.element
        params["Email"] = ""
        params["Password"] = password.element
        params["ConfirmPassword"] = confirmNewPassword.element
        params["RSA_E"] = ""
        params["RSA_M"] = ""
        params["Passwordlength"] = "8"
        params["Code"] = ""
        return params
    }
}
