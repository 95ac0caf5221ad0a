package playback

typealias VideoSizeInfo = media.VideoSizeInfo
