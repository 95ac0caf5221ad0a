/*
 * Drives the ParentalTokenService singleton: a new token is stored and pushes the inactivity
 * deadline past now, and revoking clears the stored token.
 */
package net.soldenia.core.services

import android.app.Application
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParentalTokenServiceTest {
    @Test
    fun newTokenIsPublishedAndRevocationClearsIt() {
        ParentalTokenService.onNewParentalToken("t")
        assertTrue(ParentalTokenService.parentalToken == "t")
        // The deadline is compared with the wall clock read after the call, so it must lie
        // strictly in the future.
        assertTrue(ParentalTokenService.inactivityExpirationTime > System.currentTimeMillis())
        ParentalTokenService.revokeParentalToken()
        assertTrue(ParentalTokenService.parentalToken == null)
    }
}
