package app.thumbnails2

import android.graphics.Bitmap

/** One seek thumbnail: the stream position it shows, in ms, and its image once loaded. */
data class ThumbnailsData(
    val timeMs: Long,
    val bitmap: Bitmap?,
)
