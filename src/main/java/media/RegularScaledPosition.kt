/*
 * Media filter wrapping a ScaledTimestamp, printed as RegularScaled(value=...).
 */
package media

data class RegularScaledPosition(val value: ScaledTimestamp) : DefaultMediaFilter() {
    override fun toString(): String = "RegularScaled(value=$value)"
}
