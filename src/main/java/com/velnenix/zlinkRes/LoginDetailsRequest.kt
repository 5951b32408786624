/*
 * Volley login request whose form body holds the caller's username and password, several fixed
 * client fields, and a device type chosen from the kiosk flag in Users.
 */
package com.velnenix.zlinkRes

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.velnenix.zlinkRes.Model.Users
import java.util.HashMap

public class LoginDetailsRequest(
    private val loginPage: LoginPage,
    private val loginNameValue: String,
    private val password: String,
    private val url: String, method: Int, requestUrl: String,
    responseListener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(method, requestUrl, responseListener, errorListener) {
    override fun getParams(): Map<String, String> {
        val params = HashMap<String, String>()
        params["Username"] = loginNameValue
        // The password goes out as given under the key EncrytedPassword, and IsHash is the text
        // "false".
        params["EncrytedPassword"] = password
        params["UserId"] = "1"
        params["IsHash"] = false.toString()
        // ClientIp and MachineName are fixed strings, not read from the device.
        params["ClientIp"] = "192.168.0.204"
        params["MachineName"] = "test"
        // Kiosk devices report a different device type to the server
        val isKiosk = Users.getIsKiosk()
        // The kiosk flag is read when Volley builds the body, so it reflects whatever
        // OnStartRunnable last stored in Users by then.
        params["DeviceType"] = if (isKiosk) "13" else "6"
        return params
    }
}
