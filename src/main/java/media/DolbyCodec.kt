/*
 * Audio codec value for Dolby strings, printed as Dolby(codec string).
 */
package media

data class DolbyCodec(override val codecString: String) : AudioCodec {
    override fun toString() = "Dolby($codecString)"
}
