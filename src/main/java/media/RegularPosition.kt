/*
 * Media filter wrapping a RegularTimestamp, printed as Regular(value=...).
 */
package media

data class RegularPosition(val value: RegularTimestamp) : DefaultMediaFilter() {
    override fun toString(): String = "Regular(value=$value)"
}
