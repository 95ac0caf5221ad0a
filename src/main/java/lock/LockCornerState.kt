package lock

/** Whether a tile's lock corner shows locked or unlocked. */
enum class LockCornerState {
    LOCK,
    UNLOCK,
}
