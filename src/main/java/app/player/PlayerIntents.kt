package app.player

import android.content.Context
import android.content.Intent
import app.playback.PlaybackPlayerData
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import net.soldenia.core.repository.model.PlaybackInfo
import storage.RamStorageUtils

/**
 * Intents that open the player on an on-demand content. The player starts its on-demand session from the player
 * data and the prefetched playback info handed over in RAM storage (as the player's parental-code step does);
 * [needParentalCode] is the player's parental-code extra.
 */
object PlayerIntents {

    @JvmStatic
    fun createIntent(
        context: Context,
        playbackPlayerData: PlaybackPlayerData,
        playbackInfo: PlaybackInfo?,
        needParentalCode: Boolean,
    ): Intent {
        RamStorageUtils.putValue("PLAYER_DATA", playbackPlayerData.toPlayerData())
        if (playbackInfo != null) {
            RamStorageUtils.putValue("PREFETCH_PLAYBACK_INFO_KEY", playbackInfo)
        }
        return Intent(context, PlayerActivity::class.java).putExtra("NEED_PARENTAL_CODE_KEY", needParentalCode)
    }

    /** The player on a trailer, with no prefetched playback info. */
    @JvmStatic
    fun createTrailerIntent(context: Context, playbackPlayerData: PlaybackPlayerData, needParentalCode: Boolean): Intent =
        createIntent(context, playbackPlayerData, null, needParentalCode)
}
