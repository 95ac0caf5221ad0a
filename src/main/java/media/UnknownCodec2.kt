package media

/**
 * Holds a non-empty string that no known codec set matched.
 */
data class UnknownCodec2(override val codecString: String) : AudioCodec {
    override fun toString() = "Unknown($codecString)"
}
