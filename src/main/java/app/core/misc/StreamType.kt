package app.core.misc

/** Whether a programme is watched live or as a replay. */
enum class StreamType {
    LIVE,
    REPLAY,
}

/** The lock-state helpers take the same LIVE/REPLAY kind under these names. */
typealias EntitlementAssetType = StreamType

typealias ItemType = StreamType
