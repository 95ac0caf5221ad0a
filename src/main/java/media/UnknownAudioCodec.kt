/*
 * Audio codec for strings that match no known family, printed Unknown(string).
 */
package media

data class UnknownAudioCodec(override val codecString: String) : AudioCodec {
    override fun toString() = "Unknown($codecString)"
}
