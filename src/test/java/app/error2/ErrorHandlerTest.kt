/*
 * Drives ErrorHandler through its two entry points: handleError chooses a recovery action for an
 * error on a named variant, and updateRetryState records that error in retryState. Both use
 * activeVariants, so each test sets it first. Errors recorded with updateRetryState come back in
 * later actions as variants to avoid. Errors built with unknown() carry ExponentialBackoffPolicy,
 * and the maximum of that policy limits how far the counts rise.
 */
package app.error2

import errors.DrmInsufficientSecurityError
import media.PlayerError2
import net.soldenia.player.core.BehindLiveWindowException
import net.soldenia.player.core.CryptoException
import net.soldenia.player.core.FailedEstablishDisplayConnectionException
import net.soldenia.player.core.PlayerApiException
import net.soldenia.player.core.PlayerException
import net.soldenia.player.core.UnknownPlayerException
import net.soldenia.player.core.network.DrmLicenseApiException
import android.app.Application
import app.network.model.ApiError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorHandlerTest {
    /**
     * JUnit 4 creates a new test-class instance for each test method, so retryState never carries
     * over from one test to the next.
     */
    private val handler = ErrorHandler()

    /**
     * The code, title and message stay fixed at 1, "t" and "m"; only the exception and the retry
     * policy vary between errors.
     */
    private fun error(exception: PlayerException, policy: RetryPolicy = NoRetryPolicy.INSTANCE) =
        PlayerError2(1, "t", "m", exception, false, policy)

    /**
     * The API code reaches the handler through the same DrmLicenseApiException the license mapper
     * reads, wrapped in PlayerApiException.
     */
    private fun apiError(code: String) = error(PlayerApiException(DrmLicenseApiException(ApiError(code, "msg"))))

    private fun unknown(text: String = "boom") = error(UnknownPlayerException(Exception(text)), ExponentialBackoffPolicy())

    /**
     * Takes a CryptoException constructor reference, so each subtype is built with the same
     * marker, the same cause and empty details.
     */
    private fun crypto(make: (ErrorMarker, Exception, Map<*, *>) -> CryptoException) =
        error(make(DrmInsufficientSecurityError, Exception("drm"), emptyMap<Any, Any>()))

    @Test
    fun apiCodesAskingTheUserForSomethingGetTheirOwnAction() {
        handler.activeVariants = listOf("a")

        // Even with only one variant, the two codes that ask something of the user get their own
        // actions, while internal_error is fatal.
        assertEquals(CydaZaNeeded.INSTANCE, handler.handleError("a", apiError("need_parental_code")))
        assertEquals(SubscriptionNeeded.INSTANCE, handler.handleError("a", apiError("need_subscription")))
        assertEquals(FatalError.INSTANCE, handler.handleError("a", apiError("internal_error")))
    }

    @Test
    fun behindLiveWindowRestartsLiveAvoidingTheOtherFailedVariants() {
        handler.activeVariants = listOf("a", "b")
        // Recording an error on b puts b in the avoid list of the live restart that a's
        // BehindLiveWindowException triggers.
        handler.updateRetryState("b", unknown())

        assertEquals(GoToStartOfLive(listOf("b")), handler.handleError("a", error(BehindLiveWindowException())))
    }

    @Test
    fun fallsBackToTheNextVariantUntilTheLastOneFails() {
        handler.activeVariants = listOf("a", "b", "c")

        // Trace: a fails with nothing recorded, giving [a]; after a's error is recorded, b's
        // failure gives [b, a], the current variant first; c, the last of three, gets FatalError.
        assertEquals(FallbackToNextVariant(listOf("a")), handler.handleError("a", unknown()))
        handler.updateRetryState("a", unknown())
        assertEquals(FallbackToNextVariant(listOf("b", "a")), handler.handleError("b", unknown()))
        assertEquals(FatalError.INSTANCE, handler.handleError("c", unknown()))
    }

    @Test
    fun aLostDisplayNeverFallsBack() {
        handler.activeVariants = listOf("a", "b")

        // A DisplayDisconnected crypto error gets its own action even with b available; a failed
        // display connection is fatal instead of falling back to b.
        assertEquals(DisplayDisconnected.INSTANCE, handler.handleError("a", crypto(CryptoException::DisplayDisconnected)))
        val noDisplay = error(FailedEstablishDisplayConnectionException(DisplayDisconnectedError, null, emptyMap<Any, Any>()))
        assertEquals(FatalError.INSTANCE, handler.handleError("a", noDisplay))
    }

    @Test
    fun withoutAnotherVariantOnlyInsufficientSecurityHasAnAction() {
        handler.activeVariants = listOf("a")

        // The only variant is a, so the avoid list is empty, yet insufficient security still gets
        // an action; output protection does not.
        assertEquals(
            DrmInsufficientSecurityAction(emptyList()),
            handler.handleError("a", crypto(CryptoException::DrmInsufficientSecurity))
        )
        assertEquals(FatalError.INSTANCE, handler.handleError("a", crypto(CryptoException::DrmInsufficientOutputProtection)))
    }

    @Test
    fun theSameErrorAgainIsCountedEvenWithAFreshException() {
        handler.activeVariants = listOf("a", "b")

        handler.updateRetryState("a", unknown())
        // Each unknown() call builds a new Exception with the same text, and the count still
        // reaches 2, so two errors count as the same without being the same instance.
        val again = handler.updateRetryState("a", unknown())!!
        assertEquals(2, again.errorCount)
        // Every active variant has an entry, with 0 for b, which has not failed yet.
        assertEquals(mapOf("a" to 2, "b" to 0), again.variantErrorMap)

        // Another error starts a new count but keeps what each variant already had.
        val other = handler.updateRetryState("b", unknown("other"))!!
        assertEquals(1, other.errorCount)
        assertEquals(mapOf("a" to 2, "b" to 1), other.variantErrorMap)
    }

    @Test
    fun countsStopRisingPastThePolicysMaximum() {
        handler.activeVariants = listOf("a")

        // Five identical errors still leave the counts at 3: the fourth and fifth calls change
        // nothing.
        repeat(5) { handler.updateRetryState("a", unknown()) }

        // The maximum is 2: a count of 2 may still rise once, then stays.
        assertEquals(3, handler.retryState!!.variantErrorMap["a"])
        assertEquals(3, handler.retryState!!.errorCount)
    }
}
