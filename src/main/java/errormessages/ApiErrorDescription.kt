/*
 * Builds a player error message that names the DASH or RASH media type, when known, followed by
 * the error code.
 */
package errormessages

import app.error2.PlayerErrorBuilder
import media.MediaKind
import playback.DrmSource
import playback.LicenseSource

class ApiErrorDescription(private val source: LicenseSource) : PlayerErrorBuilder() {
    override fun buildMessage(): String {
        val builder = StringBuilder("Erreur ")
        // The source must be a DrmSource or this cast throws; with no media item, no type word is
        // added.
        val mediaType = (source as DrmSource).mediaItem?.mediaType
        when (mediaType) {
            MediaKind.DASH -> builder.append("DASH ")
            MediaKind.RASH -> builder.append("RASH ")
            else -> {}
        }
        return builder.append("#" + errorCode).toString()
    }
}
