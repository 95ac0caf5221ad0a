/*
 * Holds one parental token in a state flow, clears it once an inactivity deadline has passed, and
 * checks whether a token's own expiry claim is still in the future. onNewParentalToken stores a
 * token and moves the deadline ten minutes ahead, and resetInactivityExpiration moves only the
 * deadline. getParentalTokenFlow launches, in the caller's scope, a loop that revokes the token
 * when the deadline is past. Each call with a finite duration launches one more such loop.
 */
package net.soldenia.core.services

import android.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import net.soldenia.core.services.providers.TimeProvider
import org.json.JSONObject
import java.nio.charset.StandardCharsets.UTF_8
import kotlin.time.Duration
import kotlin.time.Duration.Companion.INFINITE
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit.MILLISECONDS
import kotlin.time.toDuration

object ParentalTokenService {

    /**
     * A null value means no token is held.
     */
    private val flow = MutableStateFlow<String?>(null)
    val parentalToken: String?
        get() = flow.value

    val DEFAULT_INACTIVITY_EXPIRATION_DURATION = 10.minutes
    val INFINITE_INACTIVITY_EXPIRATION_DURATION = INFINITE

    // Valid until this date
    var inactivityExpirationTime: Long = 0

    /**
     * inactivityExpirationTime holds epoch milliseconds, and its starting value of 0 counts as
     * already expired.
     */
    fun getParentalTokenFlow(
        scope: CoroutineScope,
        inactivityExpirationDuration: Duration = DEFAULT_INACTIVITY_EXPIRATION_DURATION
    ): Flow<String?> {
        // An infinite inactivity duration never expires the token
        if (inactivityExpirationDuration == INFINITE_INACTIVITY_EXPIRATION_DURATION) {
            // No expiration loop is launched here, but the returned flow still carries the current
            // token and every later change.
            return flow.asStateFlow()
        }
        scope.launch {
            while (isActive) {
                val now = TimeProvider.getCurrentTimeMillis()
                // Before any token or reset, the deadline is 0, so the first pass revokes at once.
                if (inactivityExpirationTime < now) revokeParentalToken()
                // Sleep until the deadline, or ten minutes if it has passed. For example, now
                // 1_000 and deadline 61_000 gives a 60_000 ms sleep. A reset made during the sleep
                // is seen only at wake-up, when the loop sleeps again for the remainder.
                val nextCheckDuration = inactivityExpirationTime.takeIf { it > now }
                    ?.let { expiration -> expiration - now }
                    ?: DEFAULT_INACTIVITY_EXPIRATION_DURATION.inWholeMilliseconds
                delay(nextCheckDuration)
            }
        }
        return flow.asStateFlow()
    }

    /**
     * The token must split on dots into exactly four parts. The second part is decoded as URL-safe
     * base64 JSON, and its "exp" is read in seconds. Null input, a wrong part count, a missing or
     * zero exp, or any thrown error all give false.
     */
    fun isCurrentTokenValid(tokenCat5: String?): Boolean {
        return tokenCat5?.let {
            try {
                val tokenComponents = tokenCat5.split(".")
                if (tokenComponents.count() == 4) {
                    val base64Url = tokenComponents[1]
                    val base64Url64String = String(Base64.decode(base64Url, Base64.URL_SAFE), UTF_8)
                    val base64UrlJson = JSONObject(base64Url64String)
                    val exp = base64UrlJson.optLong("exp", 0)
                    if (exp != 0L) {
                        // Keep 5 seconds margin
                        val currentTime =
                            TimeProvider.getCurrentTimeMillis().toDuration(MILLISECONDS)
                                .inWholeSeconds + 5
                        // Example: now 100_000 ms becomes 100 s plus 5, which is 105. An exp of
                        // 106 is valid and an exp of 105 is not.
                        return exp > currentTime
                    }
                }
                return false
            } catch (t: Throwable) {
                return false
            }
        } ?: false
    }

    fun onNewParentalToken(newTokenCat5: String) {
        flow.value = newTokenCat5
        resetInactivityExpiration()
    }

    fun resetInactivityExpiration() {
        val now = TimeProvider.getCurrentTimeMillis()
        inactivityExpirationTime = now + DEFAULT_INACTIVITY_EXPIRATION_DURATION.inWholeMilliseconds
    }

    fun revokeParentalToken() {
        flow.value = null;
    }
}
