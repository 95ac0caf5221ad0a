package vast

/** VAST error codes reported to an ad's error URLs. */
enum class VastErrorCode(val code: Int) {
    /** Expected a different duration. */
    WRONG_DURATION(202),
    /** The media file could not be found. */
    FILE_NOT_FOUND(401),
    /** Loading the media file timed out. */
    TIMEOUT(402),
}
