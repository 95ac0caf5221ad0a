package app.badge

/**
 * The layoutId of each child that the seek bar's measure policy looks up.
 */
enum class SeekBarPart {
    THUMB,
    TIME_CODE,
    LIVE_MARKER,
    TRACK,
}
