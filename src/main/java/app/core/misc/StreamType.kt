package app.core.misc

/** Whether a programme is watched live or as a replay. */
enum class StreamType {
    LIVE,
    REPLAY,
}

