package player.quality

/**
 * Equality and hashing cover only id and language, both non-null.
 */
data class SubtitleTrack(
    private val id: String,
    private val languageIsoCode: String
) : Track2() {
    override fun getId(): String = id
    override fun getLanguageIsoCode(): String = languageIsoCode

    override fun toString(): String = "Subtitles(id=$id, languageIsoCode=$languageIsoCode)"
}
