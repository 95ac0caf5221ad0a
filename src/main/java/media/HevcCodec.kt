/*
 * Marks HEVC codec strings, kept unchanged and printed as HEVC (...).
 */
package media

data class HevcCodec(val codecString: String) : Codec {
    override fun toString(): String = "HEVC ($codecString)"
}
