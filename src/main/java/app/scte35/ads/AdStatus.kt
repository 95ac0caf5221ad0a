package app.scte35.ads

/** The download state of one ad of a upid (the enum AdState carries). */
typealias AdStatus = ProfileNotFoundEvent
