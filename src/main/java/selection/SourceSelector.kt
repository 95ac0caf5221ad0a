package selection

import app.player7.PlayerSource
import app.player7.PlayerWithMediaItem
import media.DefaultMediaFilter
import media.LivePlayerController
import media.MediaConfig
import playback.PlaybackLocation
import variant.variantId

/**
 * Picks the player and the media item of a source: the source's items in order of preference,
 * less the disabled variants, each offered to the players in order; the first item that a player
 * can play wins.
 */
class SourceSelector {
    fun select(
        playbackLocation: PlaybackLocation,
        source: PlayerSource,
        startPosition: DefaultMediaFilter?,
        players: List<LivePlayerController>,
        disabledVariants: List<Any>?,
    ): PlayerWithMediaItem {
        val items = source.mediaItems.filter { disabledVariants?.contains(it.variantId) != true }
        for ((index, item) in items.withIndex()) {
            val player = players.firstOrNull { it.canPlay(item) } ?: continue
            // The start position goes with the item the player is given.
            val mediaItem = if (startPosition == null) item
            else item.copy(mediaConfig = (item.mediaConfig ?: MediaConfig()).copy(startPosition = startPosition))
            return PlayerWithMediaItem(
                player,
                mediaItem,
                // Any item after the first preferred one is a fallback.
                index > 0 || items.size < source.mediaItems.size,
                if (player.isTimeshiftEnabled()) player.getTimeshiftWindowMs() else 0L,
            )
        }
        return PlayerWithMediaItem(null, null, false, 0L)
    }
}
