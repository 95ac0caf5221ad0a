/*
 * Marks AVC codec strings, kept unchanged and printed as AVC (...).
 */
package media

data class AvcCodec(val codecString: String) : Codec {
    override fun toString(): String = "AVC ($codecString)"
}
