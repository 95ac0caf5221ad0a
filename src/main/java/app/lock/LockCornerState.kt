package app.lock

/**
 * Whether a tile's lock corner shows the content as locked or unlocked.
 */
enum class LockCornerState {
    LOCK,
    UNLOCK,
}
