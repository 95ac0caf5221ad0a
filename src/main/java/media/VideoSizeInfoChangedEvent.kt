/*
 * Player event holding a VideoSizeInfo; events compare equal by that value.
 */
package media

data class VideoSizeInfoChangedEvent(val videoSizeInfo: VideoSizeInfo) : PlayerEvent
