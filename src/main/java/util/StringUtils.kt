package util

/**
 * String helpers of the generated Moshi adapters: each builds its text in a StringBuilder sized to
 * the given capacity, as the adapters' toString() do.
 */
object StringUtils {

    @JvmStatic
    fun build(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()

    @JvmStatic
    fun buildString(capacity: Int, text: String): String = build(capacity, text)

    @JvmStatic
    fun decode(capacity: Int, text: String): String = build(capacity, text)
}
