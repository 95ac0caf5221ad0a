/*
 * Reports a player error to the given callback, if one is present.
 */
package net.soldenia.core.services.player

import app.ui.model.UiText.StrResource
import callback.PlayerCallback

internal suspend fun reportPlayerError(
    currentCallback: PlayerCallback?,
    errorCode: Int,
    userMsgResId: Int,
    showDiagnosticButton: Boolean
) {
    currentCallback?.onError(
        PlayerError(
            IExoPlayer.PLAYER_TAG,
            !IExoPlayer.canRetry,
            errorCode,
            StrResource(userMsgResId),
            null,
            showDiagnosticButton
        )
    )
}
