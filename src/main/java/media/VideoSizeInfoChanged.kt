package media

/**
 * Player event raised when the video size information changes.
 */
data class VideoSizeInfoChanged(val videoSizeInfo: VideoSizeInfo) : PlayerEvent
