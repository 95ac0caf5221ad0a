/*
 * Audio codec for missing strings; it prints Undefined whatever its codecString.
 */
package media

data class UndefinedCodec(override val codecString: String = "") : AudioCodec {
    override fun toString() = "Undefined"
}
