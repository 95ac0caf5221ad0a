/*
 * Audio codec value for MPEG strings, printed as MPEG(codec string).
 */
package media

data class MpegCodec(override val codecString: String) : AudioCodec {
    override fun toString() = "MPEG($codecString)"
}
