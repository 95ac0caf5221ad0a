package loader

import android.content.Context
import android.graphics.Bitmap
import app.thumbnails.ThumbnailBitmapLoader
import app.thumbnails.Tile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.Thumbnails

/** Loads the thumbnail sheets (tiles) of a content and cuts them into their frames. */
class FrameLoader {

    /** How many sheet loads of this loader are running. */
    private val loads = MutableStateFlow(0)

    /** Loads sheet [index] from the URL [pattern] (number filled in one-based); null when loading fails. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadImage(context: Context, index: Int, startTimestampMs: Long, pattern: String): Tile? {
        val load = ThumbnailBitmapLoader(context, pattern, index, null) as suspend CoroutineScope.() -> Any?
        loads.update { it + 1 }
        try {
            return (withContext(Dispatchers.IO, load) as? Bitmap)?.let { Tile(index, it, startTimestampMs) }
        } finally {
            loads.update { it - 1 }
        }
    }

    /**
     * Cuts the frames [frames] (row by row, indices outside the sheet skipped) out of [tile]; each frame
     * keeps its index in the sheet and starts one thumbnail interval after the previous one.
     */
    fun loadFrames(tile: Tile, frames: IntRange, thumbnails: Thumbnails): List<Tile>? {
        val columns = thumbnails.nbColumns ?: return null
        val rows = thumbnails.nbRows ?: return null
        val width = tile.image.width / columns
        val height = tile.image.height / rows
        return frames.filter { it in 0 until thumbnails.frameCountPerTile }.map { frame ->
            val image = Bitmap.createBitmap(tile.image, frame % columns * width, frame / columns * height, width, height)
            Tile(frame, image, tile.startTimestampMs + frame * thumbnails.thumbnailIntervalMillis)
        }
    }

    /** Waits for the [count] frames asked for: until no sheet that they are cut from is still loading. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun awaitFrames(count: Int) {
        loads.first { it == 0 }
    }
}
