package app.util4

import java.util.Date
import java.util.LinkedList

/**
 * Keeps the last 128 messages, each prefixed with the date it was logged at.
 */
internal object RecentLog {
    @JvmField
    val entries = LinkedList<String>()

    @JvmStatic
    fun log(msg: String) {
        sequenceOf(Date().toString(), msg).joinToString(" ").let { e ->
            synchronized(entries) {
                // Drops the oldest entry before adding under the same lock, so the list never
                // holds more than 128.
                if (entries.size >= 128) {
                    entries.removeFirst()
                }
                entries.addLast(e)
            }
        }
    }
}
