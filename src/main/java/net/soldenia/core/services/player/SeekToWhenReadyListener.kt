package net.soldenia.core.services.player

import listeners.PlayerListener
import net.soldenia.core.repository.ApiException

private class SeekToWhenReadyListener(
    val positionFromEnd: Long?,
    val relativePosition: Int?,
    val refreshTimerCallback: () -> Unit,
) : PlayerListener() {
    override fun onError(error: PlayerError, apiException: ApiException?) {}

    /**
     * Seeks on every ready callback, whatever the ready flag's value; errors are ignored.
     */
    override fun onReady(ready: Boolean) {
        IExoPlayer.seekTo(positionFromEnd, relativePosition, refreshTimerCallback)
    }
}
