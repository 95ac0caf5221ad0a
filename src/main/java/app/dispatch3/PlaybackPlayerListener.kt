package app.dispatch3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import app.core.misc.PlayerErrorToast
import app.launch.AppIntents
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.PlaybackInfoMedia
import net.soldenia.core.services.player.PlayerError
import player.quality.PlayerListenerBase

/**
 * The on-demand player's events, as PlaybackStartAction (and the end of the pre-ads) start it: the first frame
 * publishes the content's markers, the buffering shows the banner, an error shows its toast (a fatal one closes
 * the screen; an API error opens the error screen), a parental code request asks for the code, and the end of
 * the stream runs the screen's end action (PlaybackActivityActionRunner kind 2: the next content in
 * picture-in-picture, else the presenter's close). [preMedias] are the playback info's pre-medias.
 */
class PlaybackPlayerListener(
    private val activity: PlaybackPlayerActivity,
    private val preMedias: List<PlaybackInfoMedia>,
    lifecycleScope: LifecycleCoroutineScope,
) : PlayerListenerBase(lifecycleScope) {

    override fun onReady(isFirstFrame: Boolean) {
        activity.runWhenCreated { activity.onPlayerReady() }
    }

    override fun onError(error: PlayerError?, apiException: ApiException?) {
        activity.runWhenCreated {
            error?.let {
                PlayerErrorToast.makeErrorToast(it, activity)
                if (it.isFatal) activity.finish()
            }
            apiException?.let { activity.startActivity(AppIntents.createApiErrorIntent(activity, it)) }
        }
    }

    override fun onBufferingStateChanged(isBuffered: Boolean) {
        activity.runWhenCreated { activity.setBannerVisible(isBuffered) }
    }

    override fun onCydaZaRequest() {
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            activity.waitingRequest = true
            activity.playerLauncher.launch(app.player.intent.PlayerIntents.parentalIntent(activity, false))
        }
    }

    override fun onEnded() {
        activity.runWhenCreated(PlaybackActivityActionRunner(activity, 2))
    }
}
