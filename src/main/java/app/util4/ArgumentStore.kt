package app.util4

import storage.RamStorageUtils

/**
 * Screen arguments handed from one screen to the next by key (e.g. the recordings the delete
 * list opens with). They live in the app's one in-memory store, RamStorageUtils.
 */
object ArgumentStore {
    val arguments: MutableMap<String, Any?> get() = RamStorageUtils.storage
}
