/*
 * Header pair whose toString prints *** instead of the value when redacted is true.
 */
package media

data class HttpHeader(
    val key: String,
    val value: String,
    val redacted: Boolean
) {
    override fun toString(): String {
        val shown = if (redacted) "***" else value
        return "HttpHeader(key='$key', value='$shown')"
    }
}
