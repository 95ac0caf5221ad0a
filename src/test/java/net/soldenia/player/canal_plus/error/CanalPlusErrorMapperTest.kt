/*
 * Checks the error mapper, whose map turns any exception into a result with a code, title, message
 * and exception. Player errors get a code for each error type, with their detail appended as
 * "(code: reason)". Token request failures are coded by their cause. The parental block alone has
 * its own title and text. Any other exception becomes an UnknownPlayerException with code 9999.
 * Mapping one error leaves nothing behind for the next.
 */
package net.soldenia.player.canal_plus.error

import app.network.model.ApiError
import app.network.model.TooManyDevicesError2
import app.webview.serializers.Detail
import app.webview.serializers.Details
import app.webview.serializers.Error
import drm.LicenseSource
import java.io.IOException
import net.soldenia.player.canal_plus.api.IfcTokenResponseApiError
import net.soldenia.player.canal_plus.api.IfcTokenResponseException
import net.soldenia.player.core.PlayerApiException
import net.soldenia.player.core.UnknownPlayerException
import net.soldenia.player.core.network.DrmLicenseApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class CanalPlusErrorMapperTest {
    /**
     * The empty object compiles, so LicenseSource has no abstract members that the mapper needs
     * filled in.
     */
    private val mapper = CanalPlusErrorMapper(object : LicenseSource {})
    /**
     * The message used when an error carries none of its own.
     */
    private val generic = "Un problème est survenu, veuillez essayer de nouveau dans quelques instants"

    /**
     * Wraps an error detail of the given type and message whose details are 42 and timeout; the
     * mapper appends these to the message.
     */
    private fun playerError(type: String, message: String?) =
        OqeeCanalPlusException.PlayerError(Error(Detail(type, true, message, Details("42", "timeout"))))

    @Test
    fun playerErrorTypesGetTheirCodeAndTheDetailInTheMessage() {
        val keyLoad = mapper.map(playerError("KEY_LOAD_ERROR", "Clé absente"))
        assertEquals(9500, keyLoad.code)
        // The error's own message comes first, followed by its details in brackets.
        assertEquals("Clé absente (42: timeout)", keyLoad.message)

        val unlisted = mapper.map(playerError("SOMETHING_NEW", null))
        // A type the mapper does not list gets 9899 and, having no message, the generic text.
        assertEquals(9899, unlisted.code)
        assertEquals("$generic (42: timeout)", unlisted.message)
    }

    @Test
    fun ifcTokenFailuresAreTaggedByTheirCause() {
        val badResponse = mapper.map(OqeeCanalPlusException.IfcTokenRequestFailed(IfcTokenResponseException("no token")))
        // An IfcTokenResponseException cause gives 9050 and passes its message through.
        assertEquals(9050, badResponse.code)
        assertEquals("no token", badResponse.message)

        // An IOException cause gives 9051.
        assertEquals(9051, mapper.map(OqeeCanalPlusException.IfcTokenRequestFailed(IOException("reset"))).code)

        // An API error whose body carries a too-many-devices part.
        val apiError = ApiError("too_many_devices", "m", tooManyDevices = TooManyDevicesError2(2))
        val limited = mapper.map(
            OqeeCanalPlusException.IfcTokenRequestFailed(IfcTokenResponseApiError(DrmLicenseApiException(apiError)))
        )
        // The code 1603 comes from the API error rather than from the token request range, and the
        // exception becomes a PlayerApiException.
        assertEquals(1603, limited.code)
        assertEquals("Limite d'appareils atteinte", limited.title)
        assertTrue(limited.exception is PlayerApiException)
    }

    @Test
    fun onlyTheParentalBlockShowsAHeadlineAndItsOwnText() {
        val parental = OqeeCanalPlusException.ParentalRatingBlocked()
        val blocked = mapper.map(parental)
        assertEquals(9003, blocked.code)
        assertEquals("Ce contenu n'est pas disponible", blocked.title)
        // The message doubles as the assertion text, so a failure shows it.
        assertTrue(blocked.message, blocked.message.contains("moins de 18 ans"))
        // The parental exception is kept as it is rather than wrapped.
        assertSame(parental, blocked.exception)

        val notStarted = mapper.map(OqeeCanalPlusException.NotStarted())
        // The other errors get a title made from "Erreur #" and their code.
        assertEquals("Erreur #9001", notStarted.title)
        // NotStarted is code 9001 and shows the generic message.
        assertEquals(generic, notStarted.message)
    }

    @Test
    fun anyOtherExceptionIsWrappedAsUnknown() {
        val cause = IllegalStateException("x")
        val result = mapper.map(cause)

        assertEquals(9999, result.code)
        assertTrue(result.exception is UnknownPlayerException)
        // The original exception survives as the wrapper's cause.
        assertSame(cause, result.exception.cause)
    }

    @Test
    fun anErrorKeepsNothingOfTheOneMappedBefore() {
        mapper.map(OqeeCanalPlusException.ParentalRatingBlocked())

        // Mapped right after a parental block, a key load error still gets its own numbered title
        // and an UnknownPlayerException, with none of the headline or exception of the block.
        val next = mapper.map(playerError("KEY_LOAD_ERROR", null))

        assertEquals("Erreur #9500", next.title)
        assertTrue(next.exception is UnknownPlayerException)
    }
}
