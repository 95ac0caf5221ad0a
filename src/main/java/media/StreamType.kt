package media

/** Whether a media item is a live stream or on-demand content; Media3Player enables SCTE-35 ads on LIVE only. */
enum class StreamType {
    LIVE,
    VOD,
}
