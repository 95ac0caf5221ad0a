/*
 * Checks AuthToken.isExpired on JWT-shaped strings with a Base64 URL payload. A token counts as
 * expired two minutes before its exp claim. A token with no payload, a payload that is not JSON,
 * or no exp also counts as expired.
 */
package net.soldenia.stats.token

import android.app.Application
import android.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthTokenTest {
    private fun jwt(payload: String) =
        "header." + Base64.encodeToString(payload.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) + ".signature"

    /**
     * exp is now plus the given seconds, in epoch seconds.
     */
    private fun expiringIn(seconds: Long) = jwt("{\"exp\":${System.currentTimeMillis() / 1000 + seconds}}")

    @Test
    fun tokenExpiresTwoMinutesBeforeItsExpClaim() {
        AuthToken.value = expiringIn(3600)
        assertFalse(AuthToken.isExpired())

        AuthToken.value = expiringIn(100)
        // 100 s left is inside the 120 s margin.
        assertTrue(AuthToken.isExpired())
    }

    @Test
    fun unreadableTokenCountsAsExpired() {
        for (token in listOf("no-payload", jwt("{not json"), jwt("{\"sub\":\"x\"}"))) {
            // A valid token is set first, so each expired result comes from the bad token and not
            // from an earlier value.
            AuthToken.value = expiringIn(3600)
            AuthToken.value = token
            assertTrue(token, AuthToken.isExpired())
        }
    }
}
