/*
 * Pairs an optional live player controller and media item with fallback and timeshift buffer data.
 */
package app.player7

import media.LivePlayerController
import media.MediaItem

data class PlayerWithMediaItem(
    val player: LivePlayerController?,
    val mediaItem: MediaItem?,
    val isFallbackToOtt: Boolean,
    val previsionalTimeshiftBufferDurationMs: Long,
)
