package com.velnenix.zlinkRes

import com.velnenix.zlinkRes.Utils.Utility
import java.net.CookieManager
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Another user's phone: logs in to the server and sends it forms, as the app does. */
class OtherPhone(private val baseUrl: String, name: String, password: String) {
    private val client = HttpClient.newBuilder().cookieHandler(CookieManager()).build()

    init {
        val key = client.send(HttpRequest.newBuilder(URI(baseUrl + "Api/Hoteling/RSAPublicKeyPEMDroid")).build(),
            HttpResponse.BodyHandlers.ofString()).body()
        post("AuthenticateClient", mapOf("Username" to name, "EncrytedPassword" to Utility.encryptRSA(password, key)))
    }

    fun post(endpoint: String, form: Map<String, String>): String {
        val body = form.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val request = HttpRequest.newBuilder(URI(baseUrl + "Api/Hoteling/" + endpoint))
            .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            .POST(HttpRequest.BodyPublishers.ofString(body)).build()
        return client.send(request, HttpResponse.BodyHandlers.ofString()).body()
    }

    /** Books a seat (or with seat false a team room) for this user. */
    fun book(id: Int, from: String, to: String, seat: Boolean = true): String = post("InsertReservations", mapOf(
        "Id" to id.toString(), "FromTime" to from, "ToTime" to to, "isSeat" to seat.toString(), "BookedForUserId" to "-1",
        "recurrencePatternId" to "1", "RecurOn" to "1", "SelectedWeekDay" to ""))

    /** Books a quantity of an equipment type in Tower A for this user. */
    fun bookEquipment(typeId: Int, quantity: Int, from: String, to: String): String = post("InsertEquipmentReservations", mapOf(
        "EquipmentTypeId" to typeId.toString(), "quantity" to quantity.toString(), "SiteId" to "1", "BuildingId" to "1",
        "FromTime" to from, "ToTime" to to, "BookedForUserId" to "-1", "recurrencePatternId" to "1", "RecurOn" to "1",
        "SelectedWeekDay" to ""))
}
