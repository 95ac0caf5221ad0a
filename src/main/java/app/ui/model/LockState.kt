package app.ui.model

/**
 * Access state of a channel or programme: locked, unlocked, or unlocked for now (a temporary unlock).
 */
enum class LockState {
    LOCKED,
    UNLOCKED,
    TEMPORARY_UNLOCKED,
}
