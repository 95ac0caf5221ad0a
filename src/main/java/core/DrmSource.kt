package core

import app.player6.VideoTrackInfo

/** What the Canal+ web player records of one playback: the video formats that it has played. */
class DrmSource {
    @JvmField
    val videoFormats = ArrayList<VideoTrackInfo>()
}
