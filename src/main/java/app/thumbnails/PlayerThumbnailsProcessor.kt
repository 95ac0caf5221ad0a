/*
 * Builds a strip of count thumbnail frames around a playback position from sprite-sheet tiles,
 * each covering tileIntervalMillis. getThumbnails maps the timestamp to a tile index and a frame
 * inside that tile. It takes frames from the end of the previous tile, around that frame in the
 * current tile, and from the start of the next tile when the position is near a tile edge. Two
 * tiles are cached: currentTile and tempTile, the neighbour loaded last. They swap when playback
 * moves into tempTile's tile.
 */
package app.thumbnails

import android.content.Context
import android.util.Log
import loader.FrameLoader
import net.soldenia.core.repository.model.Thumbnails
import kotlin.math.ceil

class PlayerThumbnailsProcessor(private val thumbnails: Thumbnails, duration: Long) {
  var currentTile: Tile? = null
  var tempTile: Tile? = null
  private val frameLoader = FrameLoader()
  /**
   * Uses integer division before the ceiling, and null fields count as 1. For example, duration
   * 605 and interval 10 give 60; on a 5x5 grid, 60/25 = 2.4 rounds up to 3 tiles.
   */
  val tileCount: Long =
      ceil(
              (duration / (thumbnails.intervalSeconds ?: 1)).toDouble() /
                  ((thumbnails.nbRows ?: 1) * (thumbnails.nbColumns ?: 1)))
          .toLong()

  suspend fun getThumbnails(context: Context, timestampMs: Long, count: Int): List<Tile> {
    // Example: tileIntervalMillis 250000, thumbnailIntervalMillis 10000 and timestamp 260000 give
    // tile 1, start 250000 and frame 1.
    val currentTileIndex = (timestampMs / thumbnails.tileIntervalMillis).toInt()
    val currentTileStartTime = currentTileIndex * thumbnails.tileIntervalMillis
    val currentFrameIndex =
        ((timestampMs - currentTileStartTime) / thumbnails.thumbnailIntervalMillis).toInt()
    // Frames wanted on each side of the current frame; count 5 gives 2.
    val middleCount = count / 2

    val result = mutableListOf<Tile>()
    // The current tile become temporary to read a new current tile after this call
    if (tempTile?.index == currentTileIndex) {
      Log.i("PlayerThumbnailsProcessor", "invert currentTile and tempTile")
      // The old current tile becomes tempTile, so it can still serve as a neighbour without being
      // loaded again.
      val tmp = currentTile
      currentTile = tempTile
      tempTile = tmp
    }

    // Case 1: new timestamp is near the beginning of the current tile (sufficient to change tile)
    if (currentTileIndex > 0 && currentFrameIndex < middleCount) {
      // With frame 1 and middleCount 2, this takes the last frame of the previous tile.
      result.addAll(
          loadPreviousTile(
              context = context,
              currentTileIndex = currentTileIndex,
              count = middleCount - currentFrameIndex))
    }
    // Case 2: new timestamp is on the same tile (or maybe near the end of the current tile)
    if (currentTileIndex in 0..<tileCount) {
      // Asks for the indices from currentFrameIndex - middleCount to currentFrameIndex +
      // middleCount; frame 10 with middleCount 2 gives 8..12.
      result.addAll(
          loadCurrentTile(
              context = context,
              currentTileIndex = currentTileIndex,
              currentFrameIndex = currentFrameIndex,
              frameCount = middleCount))
    }
    // Case 3: result count is insufficient and we need to preload thumbnails of the next tile
    if (currentTileIndex < tileCount - 1 &&
        currentFrameIndex >= thumbnails.frameCountPerTile - middleCount) {
      // Fills the remaining slots, so the next tile's share shrinks as the earlier cases add
      // frames.
      result.addAll(
          loadNextTile(
              context = context,
              currentTileIndex = currentTileIndex,
              count = count - result.size))
    }

    frameLoader.awaitFrames(count)
    return result.toList()
  }

  /**
   * Reuses tempTile when it already holds the previous index. Otherwise it loads that tile and
   * caches it as tempTile. A failed load gives an empty list.
   */
  private suspend fun loadPreviousTile(
      context: Context,
      currentTileIndex: Int,
      count: Int
  ): List<Tile> {
    val tile =
        if (tempTile?.index == currentTileIndex - 1) tempTile
        else {
          frameLoader
              .loadImage(
                  context,
                  (currentTileIndex - 1),
                  (currentTileIndex - 1) * thumbnails.tileIntervalMillis,
                  thumbnails.pattern)
              ?.also { tempTile = it }
        }
    // Takes the last count frames; with 25 frames per tile and count 1, this is frame 24 only.
    return if (tile == null) emptyList()
    else
        frameLoader.loadFrames(
            tile,
            (thumbnails.frameCountPerTile - count) until thumbnails.frameCountPerTile,
            thumbnails,
        ) ?: emptyList()
  }

  /**
   * Same cache-or-load logic as the other loaders, but it keeps the tile in currentTile.
   */
  private suspend fun loadCurrentTile(
      context: Context,
      currentTileIndex: Int,
      currentFrameIndex: Int,
      frameCount: Int
  ): List<Tile> {
    val tile =
        if (currentTile?.index == currentTileIndex) currentTile
        else {
          frameLoader
              .loadImage(
                  context,
                  currentTileIndex,
                  currentTileIndex * thumbnails.tileIntervalMillis,
                  thumbnails.pattern,
              )
              ?.also { currentTile = it }
        }
    return if (tile == null) emptyList()
    else
        frameLoader.loadFrames(
            tile,
            (currentFrameIndex - frameCount)..(currentFrameIndex + frameCount),
            thumbnails,
        ) ?: emptyList()
  }

  /**
   * Takes the first count frames of the following tile; count 3 gives 0..2. The tile is cached in
   * tempTile.
   */
  private suspend fun loadNextTile(context: Context, currentTileIndex: Int, count: Int): List<Tile> {
    val tile =
        if (tempTile?.index == currentTileIndex + 1) tempTile
        else {
          frameLoader
              .loadImage(
                  context,
                  (currentTileIndex + 1),
                  (currentTileIndex + 1) * thumbnails.tileIntervalMillis,
                  thumbnails.pattern)
              ?.also { tempTile = it }
        }
    return if (tile == null) emptyList()
    else
        frameLoader.loadFrames(
            tile,
            0..(count - 1),
            thumbnails,
        ) ?: emptyList()
  }

  /**
   * Equality depends only on thumbnails; duration and the cached tiles are ignored.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PlayerThumbnailsProcessor
    return thumbnails == other.thumbnails
  }

  /**
   * Matches equals by hashing only thumbnails.
   */
  override fun hashCode(): Int = thumbnails.hashCode()
}
