package player.quality

data class AudioTrack2(
    private val channelCount: Int,
    private val id: String,
    private val languageIsoCode: String,
    private val codec: String?
) : Track2() {
    override fun getId(): String = id
    override fun getLanguageIsoCode(): String = languageIsoCode

    /**
     * Combines all four fields with factor 31, matching the data-class equals, so equal tracks
     * hash alike; a null codec adds 0.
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
