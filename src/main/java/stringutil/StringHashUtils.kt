package stringutil

/** A step of a data class's field-by-field hash: adds a String field's hash to the running one. */
object StringHashUtils {
    /** (accumulated + value's hash) * multiplier, as in `result = result * 31 + value.hashCode()`. */
    @JvmStatic
    fun hashString(accumulated: Int, multiplier: Int, value: String): Int = (accumulated + value.hashCode()) * multiplier
}
