package net.soldenia.core.services.player.canalplus

import net.soldenia.core.R
import net.soldenia.core.services.player.PlayerError
import app.ui.model.UiText.StrResource

/** Sequence run when a program cat5 error is detected */
internal suspend fun stopOnCat5Error() {
    // stop the player
    CanalPlusPlayer.stop()
    // handle error state
    CanalPlusPlayer.callback?.onError(
        PlayerError(
            tag = "",
            isFatal = true,
            code = 0,
            title = StrResource(R.string.player_cat5_title),
            message = StrResource(R.string.player_cat5_desc),
        )
    )
}
