/*
 * Audio codec value for Vorbis strings, printed as Vorbis(codec string).
 */
package media

data class VorbisCodec(override val codecString: String) : AudioCodec {
    override fun toString() = "Vorbis($codecString)"
}
