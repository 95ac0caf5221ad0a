package server

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stand-in's rules that the sign-in, profile, purchase and recording jobs rest on. */
class ApiStandInRulesTest {
    private val standIn = ApiStandIn()
    private val server: MockWebServer = standIn.start()
    private val http = OkHttpClient()
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private var token: String? = null
    private var rights: String? = null

    @After
    fun stop() = server.shutdown()

    /** Calls the stand-in; answers the HTTP status and the envelope's result or error code. */
    private fun call(method: String, path: String, body: String? = null): Pair<Int, Any?> {
        val request = Request.Builder().url(server.url("/api/$path"))
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .apply { rights?.let { header("X-Fbx-Rights-Token", it) } }.build()
        http.newCall(request).execute().use { response ->
            val envelope = json.fromJson(response.body!!.string()) as Map<*, *>
            return response.code to (envelope["result"] ?: (envelope["error"] as Map<*, *>?)?.get("code"))
        }
    }

    private fun signIn() {
        val code = (call("POST", "v1/user/pairing", "{}").second as Map<*, *>)["pairing_code"]
        call("GET", "v1/user/pairing/$code") // the first poll: the viewer hasn't confirmed it yet
        val oauth = (call("GET", "v1/user/pairing/$code").second as Map<*, *>)["oauth_token"]
        token = (call("POST", "v5/user/login", """{"type":"oqeeoa","token":"$oauth"}""").second as Map<*, *>)["token"] as String
        rights = (call("GET", "v3/user/rights_operator").second as Map<*, *>)["token"] as String
    }

    @Test
    fun signInIsByPairingAndTheUsersCallsNeedItsTokens() {
        assertEquals(401 to "login_by_ip_refused", call("POST", "v5/user/login", """{"type":"ip"}"""))
        assertEquals(401 to "invalid_token", call("GET", "v1/user/profiles"))
        token = "forged.e30=.token"
        assertEquals(401, call("GET", "v1/user/profiles").first)

        signIn()

        assertEquals(2, (call("GET", "v1/user/profiles").second as List<*>).size)
        rights = token // the sign-in token is no rights token
        assertEquals(403 to "invalid_rights_token", call("POST", "v1/user/npvr/recordings/delete", """{"recording_ids":[]}"""))
    }

    @Test
    fun whatTheAppSendsIsReadBackAndPurchasesStayUnpaid() {
        signIn()
        call("POST", "v1/user/profiles", """{"name":"Jo","age_range":"adult"}""")
        assertEquals(listOf("Camille", "Léo", "Jo"), (call("GET", "v1/user/profiles").second as List<*>).map { (it as Map<*, *>)["name"] })

        assertEquals(false, call("GET", "v1/user/purchase_code").second)
        call("PUT", "v1/user/purchase_code", """{"purchase_code":"","new_purchase_code":"0000"}""")
        assertEquals(200 to "bad_purchase_code", call("PUT", "v1/user/purchase_code", """{"purchase_code":"9999","new_purchase_code":"4321"}"""))
        call("PUT", "v1/user/purchase_code", """{"purchase_code":"0000","new_purchase_code":"4321"}""")
        assertEquals(true, call("POST", "v1/user/purchase_code/check", """{"purchase_code":"4321"}""").second)

        val order = """{"offer_id":"of-2","purchase_code":"4321","price":699}"""
        assertEquals(402 to "payment_refused", call("POST", "v1/user/vod/orders", order))
        standIn.setPaid("of-2")
        assertEquals(200, call("POST", "v1/user/vod/orders", order).first)

        val diffusion = "101-${System.currentTimeMillis() / 1000 + 3 * 3600}".let { probe ->
            // the programme on air on channel 101 three hours from now
            ((call("GET", "v1/epg/by_channel/101/${probe.substringAfter('-')}").second as Map<*, *>)["entries"] as List<*>)
                .map { ((it as Map<*, *>)["live"] as Map<*, *>)["id"] }.last()
        }
        assertEquals(200, call("POST", "v1/user/npvr/recordings", """{"diffusion_id":"$diffusion","margin_before":120}""").first)
        assertEquals(200 to "duplicate_record", call("POST", "v1/user/npvr/recordings", """{"diffusion_id":"$diffusion"}"""))

        val myList = (call("GET", "v2/user/my_list").second as Map<*, *>)["global"] as List<*>
        assertEquals(listOf(standIn.recordings.size, 1), myList.map { g -> (g as Map<*, *>).let { (it["records"] ?: it["vods"]) as List<*> }.size })
    }
}
