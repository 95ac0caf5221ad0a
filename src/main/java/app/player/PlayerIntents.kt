package app.player

import android.content.Context
import android.content.Intent
import app.playback.PlaybackPlayerData
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import storage.RamStorageUtils

/**
 * Intents that open the player on an on-demand content: the companion of [PlaybackPlayerActivity], which plays it,
 * or, with the PLAYER_V2 feature on (as the app's other players choose), the v2 player. Either screen takes the
 * player data and the prefetched playback info from RAM storage (as the player's parental-code step does);
 * [needParentalCode] is the player's parental-code extra.
 */
open class PlayerIntents {

    fun createIntent(
        context: Context,
        playbackPlayerData: PlaybackPlayerData,
        playbackInfo: PlaybackInfo?,
        needParentalCode: Boolean,
    ): Intent {
        if (playbackInfo != null) {
            RamStorageUtils.putValue("PREFETCH_PLAYBACK_INFO_KEY", playbackInfo)
        }
        if (!isPlayerV2Enabled()) {
            RamStorageUtils.putValue("PLAYBACK_PLAYER_DATA_KEY", playbackPlayerData)
            return Intent(context, PlaybackPlayerActivity::class.java).putExtra("NEED_PARENTAL_CODE_KEY", needParentalCode)
        }
        RamStorageUtils.putValue("PLAYER_DATA", playbackPlayerData.toPlayerData())
        return Intent(context, PlayerActivity::class.java).putExtra("NEED_PARENTAL_CODE_KEY", needParentalCode)
    }

    /** The player on a trailer, with no prefetched playback info. */
    fun createTrailerIntent(context: Context, playbackPlayerData: PlaybackPlayerData, needParentalCode: Boolean): Intent =
        createIntent(context, playbackPlayerData, null, needParentalCode)

    /** The intents under their own name, as the callers outside the player name them. */
    companion object : PlayerIntents()
}
