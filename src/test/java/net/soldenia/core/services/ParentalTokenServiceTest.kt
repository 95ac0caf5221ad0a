package net.soldenia.core.services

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
class ParentalTokenServiceTest {
    private fun token(payload: String, parts: Int = 4): String =
        (listOf("h", Base64.encodeToString(payload.toByteArray(), Base64.NO_WRAP)) +
            List(parts - 2) { "x" }).joinToString(".")

    private val nowSeconds get() = System.currentTimeMillis() / 1000

    @Test
    fun fourPartTokenIsValidUntilFiveSecondsBeforeExpiry() {
        assertTrue(ParentalTokenService.isCurrentTokenValid(token("{\"exp\":${nowSeconds + 60}}")))
        assertFalse(ParentalTokenService.isCurrentTokenValid(token("{\"exp\":${nowSeconds + 3}}")))
        assertFalse(ParentalTokenService.isCurrentTokenValid(token("{\"exp\":${nowSeconds - 60}}")))
    }

    @Test
    fun malformedTokensAreInvalid() {
        assertFalse(ParentalTokenService.isCurrentTokenValid(null))
        assertFalse(ParentalTokenService.isCurrentTokenValid(token("{\"exp\":${nowSeconds + 60}}", parts = 3)))
        assertFalse(ParentalTokenService.isCurrentTokenValid(token("{}")))
        assertFalse(ParentalTokenService.isCurrentTokenValid(token("not json")))
    }

    @Test
    fun newTokenIsPublishedAndRevocationClearsIt() {
        ParentalTokenService.onNewParentalToken("t")
        assertTrue(ParentalTokenService.parentalToken == "t")
        assertTrue(ParentalTokenService.inactivityExpirationTime > System.currentTimeMillis())
        ParentalTokenService.revokeParentalToken()
        assertTrue(ParentalTokenService.parentalToken == null)
    }
}
