package net.soldenia.core.services.player.canalplus

import net.soldenia.core.R
import net.soldenia.core.services.player.PlayerError
import app.ui.model.UiText.Str
import app.ui.model.UiText.StrResource

/** Sequence run when you want to report a player error */
internal suspend fun reportPlayerError(type: String, message: String) {
    // stop the player
    CanalPlusPlayer.stop()
    // handle error state
    CanalPlusPlayer.callback?.onError(
        PlayerError(
            tag = CanalPlusPlayer.PLAYER_TAG,
            isFatal = true,
            code = 0,
            title = StrResource(R.string.player_error_title, listOf(CanalPlusPlayer.PLAYER_TAG, type)),
            message = Str(message),
        )
    )
}
