/*
 * Audio codec value for AAC strings, printed as AAC(codec string).
 */
package media

data class AacCodec(override val codecString: String) : AudioCodec {
    override fun toString() = "AAC($codecString)"
}
