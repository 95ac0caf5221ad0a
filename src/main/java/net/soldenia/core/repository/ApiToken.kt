package net.soldenia.core.repository

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.api.refresh as refreshToken
import coroutine.CoroutineLauncher
import android.util.Base64
import android.util.Log
import java.io.IOException
import net.soldenia.core.model.Token
import net.soldenia.core.services.SharedPrefService

open class ApiToken<T : Token>(
    val name : String,
    val refreshFn : suspend (Boolean) -> String,
    val onChangeFn : () -> Unit,
    internal val tokenType : Class<T>
) {
    companion object {
        private const val TAG = "ApiToken"

        /**
         * In seconds: 2 * 60 = 120, so a token is treated as expired two minutes early.
         */
        const val TOKEN_REFRESH_MARGIN = 2 * 60L
    }

    open var value : String? = null
    open var token : T? = null

    var rescueValue : String? = null
    val rescueName = "Rescue$name"

    internal val moshi : Moshi by lazy {
        Moshi.Builder().build()
    }

    /**
     * Decodes the given JWT value into [ApiToken.token].
     * It sets the [ApiToken.value] and the [ApiToken.rescueValue].
     */
    open fun computeValue(value: String) : Boolean {
        // A JWT has three dot-separated parts and only the middle one, the payload, is decoded;
        // fewer than three parts is rejected.
        val components = value.split(".")
        // check payload basic infos
        if (components.size < 3) {
            Log.e(TAG, "malformed $name token: ${components.size}")
            invalidate()
            return false
        }

        // decode jwt payload
        val decoded = try {
            // Bad base64 throws IllegalArgumentException, caught below.
            String(Base64.decode(components[1], Base64.URL_SAFE), Charsets.UTF_8)
        } catch (e : IllegalArgumentException) {
            Log.e(TAG, "failed to decode base64 payload: $e")
            invalidate()
            return false
        }

        // map token with moshi
        token = try {
            moshi.adapter<T>(tokenType, Util.NO_ANNOTATIONS, null)
                .fromJson(decoded)
        } catch (e : IOException) {
            Log.e(TAG, "failed to decode json payload: $e")
            invalidate()
            return false
        }

        // overall null check
        if (token == null) {
            invalidate()
            return false
        }

        // keep rescueValue
        rescueValue = value

        // rescueValue was already set, so an expired but well-formed token is still kept there,
        // while invalidate clears value and token but not rescueValue.
        val isRemoved = isExpired()
        // check expiration
        if (isRemoved) {
            Log.e(TAG, "token is expired")
            invalidate()
            return false
        }

        // value is only set once decoding and the expiry check have passed.
        this.value = value

        return true
    }

    /**
     * Loads the given value, saves it and notifies [onChangeFn]. Returns false if the value is invalid.
     */
    fun load(value: String) : Boolean {
        // On failure computeValue has already invalidated, so nothing is saved and onChangeFn is
        // not called.
        if (!computeValue(value)) {
            return false
        }

        // saves value on local storage
        SharedPrefService.saveToken(this)

        onChangeFn()

        return true
    }

    /**
     * Clears the token state and removes it from local storage.
     */
    fun invalidate() {
        Log.i(TAG, "Invalidate $name")
        value = null
        token = null
        SharedPrefService.removeToken(this)
    }

    /**
     * Whether the token expires within [securityMargin] seconds.
     */
    @Synchronized
    fun isExpired(securityMargin : Long = TOKEN_REFRESH_MARGIN) : Boolean {
        // With no token, expiration is 0 and the token always counts as expired. Example:
        // expiration = now + 100 s gives 100 < 120, so expired.
        val expiration = token?.expiration ?: 0L
        return (expiration - System.currentTimeMillis() / 1000) < securityMargin
    }

    /**
     * Refreshes the token on the calling thread, loading the value that refreshFn fetches; its callers read the
     * new value next and catch the ApiException of a failed refresh.
     */
    @Synchronized
    fun refresh(canRetry: Boolean) {
        CoroutineLauncher.runBlocking { refreshToken(canRetry) }
    }
}
