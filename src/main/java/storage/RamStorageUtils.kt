package storage

import java.util.Collections

/** Values kept in memory for the app's life, by key, e.g. player data handed from one screen to the next. */
object RamStorageUtils {
    val storage: MutableMap<String, Any?> = Collections.synchronizedMap(mutableMapOf())

    fun putValue(key: String, value: Any?) {
        storage[key] = value
    }
}
