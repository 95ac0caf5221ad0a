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

    private var hasSeeked = false

    /**
     * The seek is deferred until the player is ready. It runs only on the first ready event;
     * later ready events are ignored.
     */
    override fun onReady(firstFrame: Boolean) {
        if (hasSeeked) return
        hasSeeked = true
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
