package app.dispatch3

import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import app.core.misc.PlayerErrorToast.makeErrorToast
import app.launch.AppIntents
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError
import player.PlayerEventListener
import player.quality.PlayerListenerBase

/**
 * The live screen's player events: a player error shows its toast and an API error opens the
 * error screen, a parental code request opens the code screen (the screen's unlock launcher plays
 * again with the new token), the first frame marks the playback as started, ad breaks go to the
 * controls and the end of the stream goes back to live.
 */
class LivePlayerListener(
    private val activity: LivePlayerActivity,
    lifecycleScope: LifecycleCoroutineScope?,
) : PlayerListenerBase(lifecycleScope) {
    override fun onError(error: PlayerError?, apiException: ApiException?) {
        if (error != null) {
            makeErrorToast(error, activity)
        }
        if (apiException != null) {
            activity.startActivity(AppIntents.createApiErrorIntent(activity, apiException))
        }
    }

    override fun onReady(isFirstFrame: Boolean) {
        activity.hasPlaybackStarted = true
    }

    override fun onCydaZaRequest() {
        activity.unlockLauncher.launch(Intent(activity, PlayerCydaZaActivity::class.java))
    }

    override fun onAdBreaks(adBreaks: List<Long>) {
        activity.binding.controlView.adBreaks = adBreaks
    }

    override fun onEnded() {
        activity.onPlaybackEnded()
    }
}

/** The live screen's player listener, under the name the screen builds it with. */
fun LivePlayerCallback(activity: LivePlayerActivity, lifecycleScope: LifecycleCoroutineScope?): PlayerEventListener =
    LivePlayerListener(activity, lifecycleScope)
