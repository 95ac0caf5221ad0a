/*
 * Checks how DrmLicenseErrorMapper turns a DrmLicenseApiException carrying an ApiError into a
 * player error: its code number, its retry policy, its title and message, and the exception it
 * wraps. Every test goes through the map helper, which can attach a cause, because the cause's
 * type can change the result. The mapper reads DRM state from a DrmSource built over a fixed
 * DrmInfo stub.
 */
package app.error2

import app.drm2.HdcpChecker
import app.network.model.ApiError
import app.network.model.TooManyStreamsError2
import devicetype.HdcpLevel2 as HdcpLevel
import drm.DrmInfo
import drm.DrmSource
import errors.CsaParentalLock
import java.io.IOException
import kotlin.time.Duration
import media.DrmScheme
import net.soldenia.player.core.CryptoException
import net.soldenia.player.core.PlayerApiException
import net.soldenia.player.core.network.DrmLicenseApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DrmLicenseErrorMapperTest {
    /**
     * The stub is always ready, reports HDCP V2, is not externally protected and has no
     * HdcpChecker; of its answers, only the drmStatus string is asserted on.
     */
    private val drmInfo = object : DrmInfo {
        override var scheme: DrmScheme? = null
        override fun isReady(hdcp: HdcpLevel?) = true
        override fun currentHdcpLevel() = HdcpLevel.V2
        override fun isExternallyProtected() = false
        override suspend fun waitStableHdcpLevel(timeout: Duration) = HdcpLevel.V2
        override fun release() {}
        override fun drmStatus() = "widevine L3"
        override fun hdcpChecker(): HdcpChecker? = null
    }
    private val mapper = DrmLicenseErrorMapper(DrmSource(drmInfo))

    /**
     * apply keeps the new exception as the value passed to mapper.map, and initCause runs only
     * when a cause is given.
     */
    private fun map(apiError: ApiError, cause: Throwable? = null) =
        mapper.map(DrmLicenseApiException(apiError).apply { cause?.let(::initCause) })

    @Test
    fun eachKnownLicenseCodeHasItsErrorNumberAndIsNotRetried() {
        // Both token codes expect 1081, the same number an unrecognized code gets when it has no
        // IO cause.
        val expected = mapOf(
            "csa_parental_lock" to 1087, "geo_blocked" to 1600, "vpn_blocked" to 1601,
            "too_many_streams" to 1602, "too_many_devices" to 1603, "expired_content" to 1604,
            "internal_error" to 1605, "temporarily_unavailable" to 1606,
            "expired_token" to 1081, "invalid_token" to 1081,
        )
        for ((code, number) in expected) {
            val result = map(ApiError(code, "m"))
            // The license code is the assertion message, so a failure names the code that broke.
            assertEquals(code, number, result.code)
            assertEquals(code, NoRetryPolicy.INSTANCE, result.retryPolicy)
        }
        // This code must also carry the CsaParentalLock marker as its exception code, not just the
        // number 1087.
        assertEquals(CsaParentalLock, map(ApiError("csa_parental_lock", "m")).exception.code)
    }

    @Test
    fun theStreamLimitIsShownToTheUser() {
        // The limit of 3 in TooManyStreamsError2 is expected to appear as a number inside the
        // message.
        val result = map(ApiError("too_many_streams", "m", tooManyStreams = TooManyStreamsError2(3)))

        assertEquals("Limite de connexions atteinte", result.title)
        assertTrue(result.message, result.message.contains("limité à 3 connexions simultanées"))
    }

    @Test
    fun insufficientSecurityCarriesTheHdcpLevelAndDrmState() {
        val exception = map(ApiError("drm_insufficient_security", "m")).exception

        assertTrue(exception is CryptoException.DrmInsufficientSecurity)
        // UNKNOWN is expected here even though the stub's currentHdcpLevel returns V2.
        assertEquals("UNKNOWN", exception.details["hdcpLevelAtPlaybackLaunch"])
        assertEquals("widevine L3", exception.details["drmInfo"])
    }

    @Test
    fun anUnknownCodeIsANetworkFailureOnlyWhenCausedByIo() {
        // The same unrecognized code gives 1083 with an IOException cause and 1081 without one.
        assertEquals(1083, map(ApiError("odd", "m"), IOException("reset")).code)

        val other = map(ApiError("odd", "m"))
        assertEquals(1081, other.code)
        // For the code "odd", the message starts with "(odd) - ", and the code is kept as
        // UnknownErrorCode("odd").
        assertTrue(other.message, other.message.startsWith("(odd) - "))
        assertEquals(UnknownErrorCode("odd"), other.exception.code)
        assertTrue(other.exception is PlayerApiException)
    }
}
