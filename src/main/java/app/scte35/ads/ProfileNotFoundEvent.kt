package app.scte35.ads

/** Download state of one ad of a upid; the downloader's listener moves an ad from STATE_READY on. */
enum class ProfileNotFoundEvent {
    STATE_DOWNLOAD_ERROR,
    STATE_TIME_OUT,
    STATE_READY,
    STATE_ONGOING,
    STATE_DOWNLOADED,
    STATE_REMOVED,
}
