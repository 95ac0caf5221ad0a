/*
 * Describes a subtitle track as MediaTrack and TrackItem; toString omits the derived flag.
 */
package media

data class SubtitleTrack(
    override val id: String,
    override val isSelected: Boolean,
    val isSupported: Boolean,
    val language: Language,
    val infoFlags: Int
) : MediaTrack(), TrackItem {
    /**
     * 0x14 tests two bits: infoFlags 4 or 16 gives true, 1 gives false.
     */
    val hasAccessibilityFlags: Boolean = (infoFlags and 0x14) != 0

    override fun toString(): String =
        "Subtitles(id=$id, isSelected=$isSelected, isSupported=$isSupported, language=$language, infoFlags=$infoFlags)"
}
