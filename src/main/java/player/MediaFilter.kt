package player

/**
 * Which players may take a media item (media.MediaConfig's filter): the TIF player plays a VIDEO_TIF item only when
 * the filter is absent or [Default].
 */
enum class MediaFilter {
    Default,
}
