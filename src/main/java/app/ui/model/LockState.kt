package app.ui.model

/**
 * Whether a channel or program can be watched: UNLOCKED, TEMPORARY_UNLOCKED (open for a time,
 * e.g. a promotion) or LOCKED (needs a subscription).
 */
enum class LockState {
    UNLOCKED,
    TEMPORARY_UNLOCKED,
    LOCKED,
}
