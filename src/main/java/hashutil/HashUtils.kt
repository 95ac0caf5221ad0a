package hashutil

/** A step of a data class's field-by-field hash: adds an Int field's hash to the running one. */
object HashUtils {
    /** (accumulated + value's hash) * multiplier, as in `result = result * 31 + value.hashCode()`. */
    @JvmStatic
    fun hashInt(value: Int, accumulated: Int, multiplier: Int): Int = (accumulated + value.hashCode()) * multiplier
}
