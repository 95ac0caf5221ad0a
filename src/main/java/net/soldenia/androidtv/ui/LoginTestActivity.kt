/*
 * Test screen that binds to a signature service in another package and, on a button press, runs a
 * certificate login against a TV provider's API on a background thread, then shows a text report.
 * The button is enabled only while the service connection holds a proxy. A run records the
 * service's TA version, authorization state and device serial, then, if authorized, the
 * certificate details and fetchRights' result. fetchRights chains three HTTP calls: it gets a
 * challenge for the device certificate, has the service sign it, logs in with the signature for a
 * token, and fetches the rights token, whose second dot-separated part it decodes as JSON. Its
 * JSON, remote and API failures come back as message text that the report shows.
 */
package net.soldenia.androidtv.ui

import android.content.ServiceConnection
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.widget.Button
import android.widget.TextView
import net.soldenia.core.repository.ApiException
import certificates.CertInfo
import events.ErrorEvent
import net.soldenia.androidtv.R
import net.soldenia.core.repository.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import signing.SignatureServiceProxy
import app.aidl.SignatureSource
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date

class LoginTestActivity : Activity() {
    companion object {
        /**
         * Content type of both POST bodies.
         */
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * Names each set bit of an X.509 keyUsage array in bit order, each with a leading space:
         * [true, false, true] gives " digitalSignature keyEncipherment". Indices past 8 are
         * skipped, and an all-false array gives an empty string.
         */
        fun keyUsageToString(keyUsage: BooleanArray): String {
            var tmp = ""
            for (i in keyUsage.indices) {
                if (!keyUsage[i]) {
                    continue
                }
                when(i) {
                    0 -> tmp += " digitalSignature"
                    1 -> tmp += " nonRepudiation"
                    2 -> tmp += " keyEncipherment"
                    3 -> tmp += " dataEncipherment"
                    4 -> tmp += " keyAgreement"
                    5 -> tmp += " keyCertSign"
                    6 -> tmp += " cRLSign"
                    7 -> tmp += " encipherOnly"
                    8 -> tmp += " decipherOnly"
                    else -> {}
                }
            }
            return tmp
        }

        /**
         * Runs the call synchronously, so it must be called off the main thread. It returns the
         * parsed body only for HTTP 200 with a json subtype and success true; another code,
         * another subtype, success false, I/O errors and malformed JSON become ApiException.
         */
        fun executeJsonRequest(client: OkHttpClient, request: Request): JSONObject {
            try {
                val response = client.newCall(request).execute()
                val body = response.body
                val code = response.code
                if (code == 200) {
                    val type = body!!.contentType()!!.subtype
                    if (type == "json") {
                        val json = body.string()
                        Log.v("LoginTestActivity", "res: ${json.length} chars")
                        val res = JSONObject(json)
                        if (res.getBoolean("success")) {
                            return res
                        } else {
                            throw ApiException("request failed: $res")
                        }
                    }
                    else {
                        body.close()
                        throw ApiException("expecting json got: ${body.contentType()}")
                    }
                }
                // For a non-200 code the body text goes into the message; reading it also closes
                // the body.
                throw ApiException("http request failed: $code ==> ${body?.string() ?: "Null"}")
            } catch (e: IOException) {
                throw ApiException("http request failed: ${e.message}")
            } catch (e: JSONException) {
                throw ApiException("failed to parse json: ${e.message}")
            }
        }

        /**
         * Makes three requests in order, each built from the previous reply: the challenge, the
         * login with the signed challenge, then the rights call with the login's bearer token. It
         * returns the rights payload pretty-printed, or a message; JSON, remote and API failures
         * are returned as text, not thrown.
         */
        fun fetchRights(signatureService: SignatureSource, taVersion: Int, certInfo: CertInfo): String {
            val client = RetrofitClient.globalOkHttpClient

            // challenge
            val challengeJson = JSONObject()
            try {
                // The device certificate followed by its chain, as one string.
                challengeJson.put("cert", certInfo.certPrefix + certInfo.certSuffix)
            } catch (e: JSONException) {
                return "failed to build json request"
            }
            val challenge = challengeJson.toString()
            Log.i("LoginTestActivity", "get challenge: $challenge")
            val challengeBody = challenge.toRequestBody(JSON_MEDIA_TYPE)
            val challengeRequest = Request.Builder()
                .method("POST", challengeBody)
                .url("https://api.tv-provider.example/api/v2/user/login/challenge")
                .build()

            try {
                Log.i("LoginTestActivity", "perform challenge request: ${challengeRequest.url}")
                val challengeReply = executeJsonRequest(client, challengeRequest)
                val challengeResult = challengeReply.getString("result")
                Log.i("LoginTestActivity", "got challenge: $challengeReply")

                // The challenge string's bytes in Kotlin's default UTF-8 are what gets signed.
                val challengeBytes = challengeResult.toByteArray()
                // signatureService must be a SignatureServiceProxy. Otherwise the cast throws
                // ClassCastException, which none of the catches below handle.
                val signResult = (signatureService as SignatureServiceProxy).sign(challengeBytes)

                // login
                val loginJson = JSONObject()
                loginJson.put("type", "cert")
                loginJson.put("challenge", challengeResult)
                loginJson.put("ta_version", taVersion)
                // Both signature outputs are sent as Base64 on a single line, as NO_WRAP adds no
                // line breaks.
                loginJson.put("pnonce", Base64.encodeToString(signResult.pnonce, Base64.NO_WRAP).trim())
                loginJson.put("challenge_response", Base64.encodeToString(signResult.challengeResponse, Base64.NO_WRAP).trim())
                Log.i("LoginTestActivity", "resp: ${Base64.encodeToString(signResult.challengeResponse, Base64.NO_WRAP)}")
                val loginText = loginJson.toString()
                Log.i("LoginTestActivity", "login request: $loginText")
                val loginBody = loginText.toRequestBody(JSON_MEDIA_TYPE)
                val loginRequest = Request.Builder()
                    .method("POST", loginBody)
                    .url("https://api.tv-provider.example/api/v5/user/login")
                    .build()

                Log.i("LoginTestActivity", "perform login request")
                // The login reply's result object carries the token for the rights call.
                val loginResult = executeJsonRequest(client, loginRequest).getJSONObject("result")
                Log.i("LoginTestActivity", "login response received")
                val token = loginResult.getString("token")

                // rights
                val rightsRequest = Request.Builder()
                    .method("GET", null)
                    .addHeader("Authorization", "Bearer $token")
                    .url("https://api.tv-provider.example/api/v3/user/rights_operator")
                    .build()
                Log.i("LoginTestActivity", "perform rights request")
                val rightsResult = executeJsonRequest(client, rightsRequest).getString("result")

                // The rights value must split into exactly four dot-separated parts once trailing
                // empty parts are dropped: "a.b.c.d" passes, while "a.b.c" is reported as
                // unparsable.
                val rightsParts = rightsResult.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                if (rightsParts.size != 4) {
                    return "failed to parse rights: $rightsResult"
                }
                // Only the second part is read, decoded as URL-safe Base64 into UTF-8 JSON; the
                // other parts are not checked here.
                val rightsJson = JSONObject(String(Base64.decode(rightsParts[1], Base64.URL_SAFE), StandardCharsets.UTF_8))

                // exp is in seconds and Date needs milliseconds: an exp of 60 becomes 60000.
                val expireDate = rightsJson.getLong("exp") * 1000
                Log.i("LoginTestActivity", "rights will expire on ${Date(expireDate)}")
                Log.i("LoginTestActivity", "got rights: ${rightsJson.getJSONObject("rights")}")

                // Indented by four spaces for the on-screen report.
                return rightsJson.toString(4)
            } catch (e: JSONException) {
                return "failed to parse json $e"
            } catch (e: RemoteException) {
                return "remote exception while signing payload: $e"
            } catch (e: ApiException) {
                return "api error: $e"
            }
        }
    }

    /**
     * Created with the activity, so it posts to the looper of the thread that builds it, the main
     * thread.
     */
    val handler = Handler()

    /**
     * Set and cleared by serviceConnection, read by the button's click listener.
     */
    var signatureService: SignatureSource? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_player_quitting)

        val follow = findViewById<Button>(R.id.follow)
        // Disabled until onServiceConnected receives a binder.
        follow.isEnabled = false
        follow.setOnClickListener {
            Log.w("LoginTestActivity", "onClick")
            // Each click starts a new thread, even while an earlier run is still going.
            signatureService?.let { source -> Thread { runLoginTest(source) }.start() }
        }

        // Explicit intent to the service's component in the other package, carrying this app's
        // package name as an extra; BIND_AUTO_CREATE creates the service if it is not running.
        val intent = Intent()
        intent.component = ComponentName("fr.evlevel.fbxservices", "fr.evlevel.fbxservices.signature.SignatureService")
        intent.putExtra("fr.evlevel.fbxservices.signature.extra.PACKAGE_NAME", packageName)
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding made in onCreate.
        unbindService(serviceConnection)
    }

    val serviceConnection = object : ServiceConnection {
        // The test button works only while the service is bound.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A null binder leaves the service null and the button disabled.
            signatureService = service?.let { SignatureServiceProxy().apply { remote = it } }
            findViewById<Button>(R.id.follow).isEnabled = signatureService != null
        }

        // The connection was lost: the proxy is dropped and the button stays disabled until the
        // service connects again.
        override fun onServiceDisconnected(name: ComponentName?) {
            signatureService = null
            findViewById<Button>(R.id.follow).isEnabled = false
        }
    }

    /**
     * The login test, run on its own thread: the service's TA version and authorization, the
     * device serial, then, when authorized, the certificates and [fetchRights]. The log is shown
     * on the main thread.
     */
    private fun runLoginTest(source: SignatureSource) {
        val log = StringBuilder()
        try {
            val service = source as SignatureServiceProxy
            val taVersion = service.taVersion()
            log.append("TA version : ").append(taVersion).append("\n\n")
            log.append("Authorized : ").append(service.isAuthorized()).append("\n\n")
            log.append("Device serial : ").append(Build.SERIAL).append("\n\n")

            // Certificate details and the login test are added only when authorized.
            if (service.isAuthorized()) {
                val certInfo = service.getCertInfo()
                Log.i("LoginTestActivity", "cert: ${certInfo.certPrefix}")
                Log.i("LoginTestActivity", "im_chain cert: ${certInfo.certSuffix}")
                try {
                    val cf = CertificateFactory.getInstance("X.509")
                    // certPrefix is parsed as one PEM certificate from its UTF-8 bytes.
                    appendCert(log, "Device", cf.generateCertificate(ByteArrayInputStream(certInfo.certPrefix.toByteArray())) as X509Certificate)
                    // Splitting drops the end marker, so each piece gets it back before parsing; the
                    // blank piece after the last marker ends the loop.
                    for (piece in certInfo.certSuffix.split("-----END CERTIFICATE-----")) {
                        Log.i("LoginTestActivity", "im: $piece")
                        if (piece.isBlank()) {
                            break
                        }
                        val pem = (piece + "-----END CERTIFICATE-----").trim()
                        appendCert(log, "Intermediate", cf.generateCertificate(ByteArrayInputStream(pem.toByteArray())) as X509Certificate)
                    }
                } catch (ex: CertificateException) {
                    Log.e("LoginTestActivity", "failed to load certificate: $ex")
                }

                // fetchRights' blocking HTTP calls run on this background thread.
                val result = fetchRights(source, taVersion, certInfo)
                log.append("Login test:\n").append(result)
                Log.i("LoginTestActivity", "login test: $result")
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            log.append("remote exception: ").append(e).append("\n")
        }
        // The view is updated on the main thread through handler, since views may only be touched
        // there.
        handler.post { findViewById<TextView>(R.id.viewPager).text = log.toString() }
    }

    /**
     * Adds five labelled lines and a blank one for one certificate; a missing keyUsage counts as
     * an empty array, so its usage line stays blank.
     */
    private fun appendCert(log: StringBuilder, label: String, cert: X509Certificate) {
        log.append(label).append(" cert subject: ").append(cert.subjectDN).append("\n")
        log.append(label).append(" cert issuer: ").append(cert.issuerDN).append("\n")
        log.append(label).append(" cert expire: ").append(cert.notAfter).append("\n")
        log.append(label).append(" cert usage: ").append(keyUsageToString(cert.keyUsage ?: BooleanArray(0))).append("\n")
        log.append(label).append(" cert ext usage: ").append(cert.extendedKeyUsage).append("\n")
        log.append("\n")
    }
}
