package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.util.UnstableApi

/**
 * Two-argument callback forwarding to [IExoPlayer.logWarning] without a throwable
 */
@UnstableApi
private class UpdatePlayerQualityLogWarning(private val player: IExoPlayer) :
    (String, String) -> Unit {

    /**
     * Both strings are passed on in order, with no throwable.
     */
    override fun invoke(tag: String, msg: String) {
        player.logWarning(tag, msg)
    }
}
