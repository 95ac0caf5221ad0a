package app.player.deeplink

import android.content.Context
import android.content.Intent
import app.playback.PlaybackPlayerData
import app.vod.details.detailsIntent
import net.soldenia.androidtv.ui.player.deeplink.PlayerDeeplinkActivity
import net.soldenia.androidtv.ui.player.v2.PlayerActivity
import player.PlayerIntents
import storage.RamStorageUtils

/**
 * Opens the screen of a resolved deeplink (kind 0 of DeeplinkEventHandler), then finishes the
 * activity, so the deeplink activity does not stay behind.
 */
fun PlayerDeeplinkActivity.launchDeeplinkAction(action: DeeplinkAction) {
    startActivity(
        when (action) {
            is LaunchChannel -> PlayerIntents.createPlayerIntent(this, action.channelId)
            is LaunchVodPlayer -> playerIntent(this, action.data)
            is LaunchVodDetails -> detailsIntent(this, action.vodDetails)
        }
    )
    finish()
}

/** The player screen on [data]: its on-demand session starts from the player data stored in RAM. */
fun playerIntent(context: Context, data: PlaybackPlayerData): Intent {
    RamStorageUtils.putValue("PLAYER_DATA", data.toPlayerData())
    return Intent(context, PlayerActivity::class.java)
}
