/*
 * Pairs a subtitle track id with its language code as a Track2 value.
 */
package player.quality

data class SubtitleTrack(
    override val id: String,
    override val languageIsoCode: String
) : Track2() {

    override fun toString(): String = "Subtitles(id=$id, languageIsoCode=$languageIsoCode)"
}
