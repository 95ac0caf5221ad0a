package media

/**
 * Maps a codec string to an AudioCodec family by case-insensitive set lookup.
 */
object CodecFactory {
    /**
     * Entries must be lower-case because lookups use the lower-cased input.
     */
    private val dolbyCodecs = setOf("eac3", "ec-3", "ac3", "ac-3", "ac-4", "ac-4.02.01.03", "ac-4.02.01.04", "mp4a.a5", "mp4a.a6")
    private val aacCodecs = setOf("mp4a.40.1", "mp4a.40.42", "mp4a.40.2", "mp4a.40.02", "mp4a.40.5", "mp4a.40.05", "mp4a.40.29")
    // Stored lower-cased, since the lookup is done on the lower-cased codec string
    private val mpegCodecs = setOf("mhm1.0x0B", "mhm1.0x0C", "mhm1.0x0D", "mhm1.0x0E", "mhm1.0x10", "mhm1.0x11", "mhm1.0x12", "mhm1.0x13", "mp4a.69", "mp4a.6B")
        .mapTo(HashSet()) { it.lowercase() }
    private val vorbisCodecs = setOf("vorbis", "vp8, vorbis", "vp8")

    /**
     * Null or empty input gives UndefinedCodec. The result keeps the caller's original casing, and
     * unlisted strings become UnknownAudioCodec.
     */
    fun fromCodecString(codecString: String?): AudioCodec = when {
        codecString.isNullOrEmpty() -> UndefinedCodec()
        codecString.lowercase() in dolbyCodecs -> DolbyCodec(codecString)
        codecString.lowercase() in aacCodecs -> AacCodec(codecString)
        codecString.lowercase() in mpegCodecs -> MpegCodec(codecString)
        codecString.lowercase() in vorbisCodecs -> VorbisCodec(codecString)
        else -> UnknownAudioCodec(codecString)
    }
}
