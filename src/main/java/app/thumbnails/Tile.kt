/*
 * Pairs a loaded tile image with its tile index and start time.
 */
package app.thumbnails

import android.graphics.Bitmap

data class Tile(val index: Int, val image: Bitmap, val startTimestampMs: Long)
