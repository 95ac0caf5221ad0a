/*
 * Picks a Codec from the lowercased text before the first dot, e.g. "HVC1.x" gives key hvc1 and
 * HevcCodec; unmatched keys give UnknownCodec, and every result keeps the original string.
 */
package media

object CodecParser {
    fun parse(codecString: String): Codec {
        val lowercaseRaw = codecString.lowercase()
        val key =
            lowercaseRaw.split('.').firstOrNull()
                ?: return UnknownCodec(codecString)
        return when (key) {
            "avc",
            "avc1",
            "avc3" -> AvcCodec(codecString)
            "hev1",
            "hevc",
            "hvc1" -> HevcCodec(codecString)
            else -> UnknownCodec(codecString)
        }
    }
}
