package net.soldenia.player.canal_plus.error

import errors.CanalPlusError
import app.error2.ErrorMarker
import net.soldenia.player.core.PlayerException

// flags: HIDE_HEADLINE drops the headline, GENERIC_ERROR_MESSAGE selects the generic message
abstract class OqeeCanalPlusException(
    errorName: String,
    val canalPlusCode: Int,
    flags: Int,
) : PlayerException(
        CanalPlusError,
        Exception("Canal Plus error = $errorName, code = $canalPlusCode"),
        emptyMap<Any?, Any?>(),
    ) {
    /**
     * Pinned to CanalPlusError and final, so no subclass can report another marker.
     */
    final override val code: ErrorMarker = CanalPlusError

    // Headline to show to the user if set
    val headline: String? =
        if (flags and HIDE_HEADLINE != 0) {
            // Callers treat null as "show no headline".
            null
        } else {
            "Ce contenu n'est pas disponible"
        }

    // The error message to show to the user
    final override val message: String =
        if (flags and GENERIC_ERROR_MESSAGE != 0) {
            "Un problème est survenu, veuillez essayer de nouveau dans quelques instants"
        } else {
            "Rendez-vous dans votre Player Evlevel pour visionner ce contenu déconseillé aux moins de 18 ans."
        }

    /**
     * 28 is 0x10 | 0x08 | 0x04, so both checked bits are set: no headline and the generic retry
     * message.
     */
    class NoStreamId : OqeeCanalPlusException(
        "NoStreamId",
        9000,
        28,
    )

    /**
     * Same flags as NoStreamId (28), so no headline and the generic message.
     */
    class NotStarted : OqeeCanalPlusException(
        "NotStarted",
        9001,
        28,
    )

    /**
     * Error for parental rating restrictions
     */
    class ParentalRatingBlocked : OqeeCanalPlusException(
        "ParentalRatingBlocked",
        9003,
        4,
    )

    /**
     * Error raised when the IFC token request fails
     */
    class IfcTokenRequestFailed(
        val requestError: Throwable,
    ) : OqeeCanalPlusException(
            "IfcTokenRequestFailed",
            9050,
            28,
        )

    /**
     * Error reported by the player
     */
    class PlayerError(
        val playerError: app.webview.serializers.Error,
    ) : OqeeCanalPlusException(
            "PlayerError",
            9100,
            28,
        )

    /**
     * The flags are tested with bitwise and, so each constant must stay a distinct single bit.
     */
    companion object {
        private const val GENERIC_ERROR_MESSAGE: Int = 0x10
        private const val HIDE_HEADLINE: Int = 8
    }
}
