package app.player.deeplink

import app.player.intent.PlayerIntents.playerIntent
import app.vod.details.detailsIntent
import net.soldenia.androidtv.ui.player.deeplink.PlayerDeeplinkActivity
import player.PlayerIntents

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
