package media

/**
 * An audio codec family, keeping the codec string it was read from.
 */
interface AudioCodec {
    val codecString: String

    companion object {
        fun fromCodecString(codecString: String?): AudioCodec = CodecFactory.fromCodecString(codecString)
    }
}
