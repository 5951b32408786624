/*
 * Volley request whose form body has a single LoginName field, read from the EditText only when
 * Volley builds the body.
 */
package com.velnenix.zlinkRes

import android.widget.EditText
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import java.util.HashMap

internal class ForgotPasswordRequest(
    private val clickListener: ForgotPasswordClickListener,
    val forgotPasswordTxt: EditText, private val forgotPasswordLink: String?, method: Int,
    url: String?,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener?
) : StringRequest(method, url, responseListener, errorListener) {
    override fun getParams(): Map<String?, String?> {
        val params = HashMap<String?, String?>()
        // This text is sent without trimming, so leading or trailing spaces are included, even
        // though the click listener trimmed them for its checks.
        params["LoginName"] = forgotPasswordTxt.getText().toString()
        return params
    }
}
