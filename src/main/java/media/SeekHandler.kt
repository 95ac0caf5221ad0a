package media

/** The video size under the name the player views and the mosaic state use ([VideoSizeInfo.DEFAULT] while unknown). */
typealias SeekHandler = VideoSizeInfo
