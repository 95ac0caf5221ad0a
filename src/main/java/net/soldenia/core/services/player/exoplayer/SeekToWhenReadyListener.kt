package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.util.UnstableApi
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError
import player.PlayerEventListener

/**
 * Listener that runs seekTo with [positionFromStart], [positionFromEnd], [relativePosition] and
 * [refreshTimerCallback] once the player is ready
 */
@UnstableApi
class SeekToWhenReadyListener(
    private val positionFromStart: Long?,
    private val positionFromEnd: Long?,
    private val relativePosition: Int?,
    private val refreshTimerCallback: () -> Unit,
) : PlayerEventListener() {

    /**
     * The seek is deferred until the player is ready. Nothing here unregisters the listener, so
     * every ready event runs the same seek again.
     */
    override fun onReady(firstFrame: Boolean) {
        IExoPlayer.seekTo(
            positionFromStart,
            positionFromEnd,
            relativePosition,
            refreshTimerCallback,
        )
    }

    override fun onError(playerError: PlayerError?, apiException: ApiException?) {
        // nothing (override needed)
    }
}
