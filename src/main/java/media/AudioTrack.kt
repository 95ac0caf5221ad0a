/*
 * Describes an audio track as both MediaTrack and TrackItem; toString lists every constructor
 * field but omits forced.
 */
package media

data class AudioTrack(
    override val id: String,
    override val isSelected: Boolean,
    val isSupported: Boolean,
    val language: Language,
    val infoFlags: Int,
    val channelCount: Int,
    val codec: AudioCodec
) : MediaTrack(), TrackItem {
    /**
     * Bit 8 test: infoFlags 9 gives true, 4 gives false.
     */
    val forced: Boolean = infoFlags and 8 != 0

    override fun toString(): String =
        "Audio(id=$id, isSelected=$isSelected, isSupported=$isSupported, language=$language, infoFlags=$infoFlags" +
            ", channelCount=$channelCount, codec=$codec)"
}

