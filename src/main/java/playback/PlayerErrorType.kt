package playback

/**
 * The player action that was refused, for PlayerActivity2.showErrorToast, which picks its message
 * by ordinal: the first four may be refused by the channel's config or by a replacement ad.
 */
enum class PlayerErrorType {
    PAUSE,
    SEEK,
    START_OVER,
    NPVR,
    NPVR_PAST_PROGRAMS,
    REPLAY,
    TOO_MANY_STREAMS,
}
