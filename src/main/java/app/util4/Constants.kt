package app.util4

import storage.RamStorageUtils

/** The values handed between screens by key, kept in the app's one in-memory store. */
object Constants {
    val bundleValues: MutableMap<String, Any?> get() = RamStorageUtils.storage
}
