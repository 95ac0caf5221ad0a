package app.util4

/** The in-memory value store, as the player view model names it: the one storage holds. */
typealias RamStorageUtils = storage.RamStorageUtils
