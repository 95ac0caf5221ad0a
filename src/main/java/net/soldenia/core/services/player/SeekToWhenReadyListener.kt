package net.soldenia.core.services.player

import listeners.PlayerListener
import net.soldenia.core.repository.ApiException

private class SeekToWhenReadyListener(
    val positionFromEnd: Long?,
    val relativePosition: Int?,
    val refreshTimerCallback: () -> Unit,
) : PlayerListener() {
    private var hasSought = false

    override fun onError(error: PlayerError, apiException: ApiException?) {}

    /**
     * Seeks once, on the first ready callback, whatever the ready flag's value; errors are ignored.
     */
    override fun onReady(ready: Boolean) {
        if (hasSought) return
        hasSought = true
        IExoPlayer.seekTo(positionFromEnd, relativePosition, refreshTimerCallback)
    }
}
