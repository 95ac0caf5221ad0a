/*
 * Models stream tracks as a sealed hierarchy of Subtitles and Audio data classes, each overriding
 * the shared id, language code and fallback label.
 */
package net.soldenia.core.model

/** Represents a track available on a stream. */
sealed class Track(
    open val id: String,
    open val languageIsoCode: String?,
    open val fallbackLabel: String?
) {
    data class Subtitles(
        override val id: String,
        override val languageIsoCode: String?,
        override val fallbackLabel: String?
    ) : Track(id, languageIsoCode, fallbackLabel)

    /**
     * Audio additionally records a channel count and a codec name.
     */
    data class Audio(
        override val id: String,
        override val languageIsoCode: String?,
        override val fallbackLabel: String?,
        val channelCount: Int,
        val codec: String
    ) : Track(id, languageIsoCode, fallbackLabel)
}
