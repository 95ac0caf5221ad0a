/*
 * Fallback codec for unmatched strings, printed as UNKNOWN (...).
 */
package media

data class UnknownCodec(val codecString: String) : Codec {
    override fun toString(): String = "UNKNOWN ($codecString)"
}
