package net.soldenia.stats.token

import android.icu.text.SimpleDateFormat
import android.util.Base64
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Store JWT to get stats auth
 */
object AuthToken {
    private val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE)
    /**
     * A token counts as expired 120 s before its exp. For example, with exp = now + 100 s, 100 <
     * 120, so it is expired.
     */
    private const val TOKEN_REFRESH_MARGIN = 2 * 60L //in secs
    private var expiration: Long = 0L

    /**
     * JWT
     *
     * Decode payload to get expiration date
     */
    var value: String? = null
        set(value) {
            field = value
            // Setting null keeps the previous expiration.
            if (value != null) {
                val split = value.split(".")

                if (split.size < 2) {
                    // no payload?
                    Log.e("AuthToken", "cannot get stats collection authorization flag from token. Assuming NOT authorized.")
                    // An expiration of 0 makes isExpired always true, so a token that cannot be
                    // read is treated as needing a refresh.
                    expiration = 0L
                    return
                }

                try {
                    // the JWT payload is encoded with the URL-safe base64 alphabet
                    val jwt = String(Base64.decode(split[1], Base64.URL_SAFE))
                    // The JWT exp claim is in seconds since the epoch; it is multiplied by 1000
                    // for formatting.
                    expiration = JSONObject(jwt).getLong("exp")
                    Log.i("AuthToken", "token expiration date: ${sdf.format(expiration * 1000)}.")
                } catch (e: IllegalArgumentException) {
                    Log.e("AuthToken", "failed to decode base64 payload: $e.")
                    expiration = 0L
                } catch (e: JSONException) {
                    Log.e("AuthToken", "failed to decode json payload: $e")
                    expiration = 0L
                }
            }
        }

    /**
     * Check if it expire soon
     *
     * @return always true if JWT not valid
     */
    fun isExpired(): Boolean = expiration - System.currentTimeMillis()/1000 < TOKEN_REFRESH_MARGIN
}
