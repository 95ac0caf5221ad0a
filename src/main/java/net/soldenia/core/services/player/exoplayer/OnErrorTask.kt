/*
 * Stops the player, then hands the callback, if one is set, a PlayerError built from the handled
 * error's code, title resource, message and diagnostic flag.
 */
package net.soldenia.core.services.player.exoplayer

import app.ui.model.UiText.StrResource
import net.soldenia.core.services.player.PlayerError

private class OnErrorTask(
    private val error: ExoPlayerExceptionHandler.Result.Error
) {
    suspend fun run() {
        IExoPlayer.stop()
        IExoPlayer.callback?.onError(PlayerError(
            IExoPlayer.PLAYER_TAG, true, error.code,
            StrResource(error.userTitle), error.userMsg,
            error.showDiagnosticButton
        ))
    }
}
