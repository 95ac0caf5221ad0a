package app.player.intent

import android.content.Context
import android.content.Intent
import app.playback.PlaybackPlayerData
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import storage.RamStorageUtils

/**
 * Intents of the player screens that the deeplink and parental flows open (the live player's are in
 * player.PlayerIntents).
 */
object PlayerIntents {

    /** The player screen on [playerData]: its on-demand session starts from the player data stored in RAM. */
    fun playerIntent(context: Context, playerData: PlaybackPlayerData): Intent {
        RamStorageUtils.putValue("PLAYER_DATA", playerData.toPlayerData())
        return Intent(context, PlayerActivity::class.java)
    }

    /** The parental code screen, which may change channel only when [allowChannelChange]. */
    fun parentalIntent(context: Context, allowChannelChange: Boolean): Intent =
        Intent(context, PlayerCydaZaActivity::class.java).putExtra("ALLOW_CHANNEL_CHANGE", allowChannelChange)
}
