/*
 * Holds one audio track's channel count, id, language and optional codec as a Track2 value.
 */
package player.quality

data class AudioTrack(
    val channelCount: Int,
    override val id: String,
    override val languageIsoCode: String,
    val codec: String?
) : Track2() {

    /**
     * Hashes the same four fields the generated equals compares, id first and each step multiplied
     * by 31, with a null codec adding 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + languageIsoCode.hashCode()
        result = result * 31 + channelCount
        result = result * 31 + (codec?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Audio(id=$id, languageIsoCode=$languageIsoCode, channelCount=$channelCount, codec=$codec)"
}
