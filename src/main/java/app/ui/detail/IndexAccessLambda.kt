/*
 * Every kind behaves the same. It converts the argument to Int, reads items at that index,
 * discards the value and returns null. GridContentBuilder passes kinds 0 and 8 in the place it
 * names key, so each index gets a null key. kind only picks a when branch; 0 through 10 and any
 * other value act alike.
 */
package app.ui.detail

/**
 * Reads the item at the given index and returns no key.
 */
class IndexAccessLambda(
    val kind: Int,
    val items: List<*>,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * A non-Number argument fails the cast with ClassCastException before any read.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val intValue = (o as Number).toInt()
                // The read does not affect the result; its only possible effect is an exception.
                // With the usual list implementations and items of size 3, invoke(2) returns null
                // and invoke(3) throws IndexOutOfBoundsException.
                items[intValue]
                return null
            }
            1 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            2 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            3 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            4 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            5 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            6 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            7 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            8 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            9 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            10 -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
            else -> {
                val intValue = (o as Number).toInt()
                items[intValue]
                return null
            }
        }
    }
}
