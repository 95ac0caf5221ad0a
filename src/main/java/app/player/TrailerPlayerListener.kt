/*
 * Routes player callbacks to one of several screens, with the int kind fixing the type that target
 * is cast to on every call. Kind 0 is the VOD catalog trailer holder, 1 the live player activity,
 * 2 the onboarding video activity, 3 a channel view holder and 4 a live item view, so the caller
 * must pair each kind with a target of that type or the cast throws. A callback that a kind does
 * not handle falls through to PlayerListenerBase. For the live activity, the work is either run
 * through its runWhenCreated or done only when its lifecycle is at least CREATED.
 */
package app.player

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import app.channel.ChannelViewHolder
import app.core.misc.PlayerErrorToast
import app.dispatch3.ChannelRightsUpdater
import kotlinx.coroutines.launch
import app.dispatch3.LivePlayerAction
import app.dispatch3.SwitchLambda
import app.player.intent.PlayerIntents
import app.launch.AppIntents as AppHelper
import app.live2.LiveItemView
import logging.Logger2
import app.util.UiHelpers
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerManager
import player.quality.PlayerListenerBase

/** Player listener shared by several screens; [kind] selects how [target] is handled. */
class TrailerPlayerListener(
    private val target: Any,
    owner: androidx.lifecycle.LifecycleCoroutineScope?,
    private val kind: Int
) : PlayerListenerBase(owner) {

    /**
     * Kind 0 reveals the trailer container, which createPlayerView left GONE, but only while the
     * holder still has a trailer item. Kind 3 hides the channel image only if its player is
     * active. Kind 4 refreshes the focused look only if the item still has focus. Kind 2 and any
     * unlisted kind do nothing here.
     */
    override fun onReady(ready: Boolean) {
        when (kind) {
            0 -> {
                val data = (target as VodCatalogTrailerViewHolder).trailerItem
                if (data != null) {
                    target.container.visibility = View.VISIBLE
                } else {
                    // With no trailer item, onEnded for kind 0 calls stopTrailer, which clears the
                    // player and the container.
                    onEnded()
                }
            }
            1 -> {
                val activity = target as LivePlayerActivity
                // The ready flag is captured now and the live screen's work is handed to
                // runWhenCreated.
                activity.runWhenCreated { onLivePlayerReady(activity, ready) }
            }
            3 -> {
                val holder = target as ChannelViewHolder
                if (holder.playerActive) {
                    holder.image.visibility = View.INVISIBLE
                }
            }
            4 -> {
                val item = target as LiveItemView
                if (item.hasFocus()) {
                    Log.d("LiveItemView", "Player is playing")
                    item.updateViewForFocus(true)
                }
            }
        }
    }

    /**
     * The live screen's part of [onReady] (ActivityActionRunnable kind 0, the lambda its id selects):
     * once ready, the shortcut banner goes, the Canal+ rights of the channel are checked, and a zap
     * to the pending channel is reported to the audience service; a visible channel information
     * panel hides 3 s after the latest call.
     */
    private fun onLivePlayerReady(activity: LivePlayerActivity, ready: Boolean) {
        if (ready) {
            activity.binding.extraView.visibility = View.GONE
            activity.setBannerVisible(false)
            val presenter = activity.presenter
            // The updater takes the channel number and live data as they are read at this point,
            // and its update runs on the presenter's default dispatcher instead of the caller's
            // thread.
            val channelRightsUpdater = ChannelRightsUpdater(presenter, activity.channelNumber, activity.liveData)
            presenter.launch(presenter.defaultDispatcher) { channelRightsUpdater.update() }
            activity.channelNumber?.let { number ->
                // Zapping is reported only if the channel now shown matches the pending one. The
                // pending number is cleared either way.
                if (presenter.pendingChannelNumber == number) {
                    presenter.audienceService?.reportZapping(number)
                }
                presenter.pendingChannelNumber = null
                // lastChannelNumber is set on every ready call that has a channel number, whether
                // or not a zap was reported.
                presenter.lastChannelNumber = number
            }
        }
        val channelInformation = activity.binding.channelInformation
        // This part also runs when ready is false. Removing the pending hide before posting it
        // again keeps a single hide queued.
        if (channelInformation.visibility == View.VISIBLE) {
            channelInformation.handler.removeCallbacks(channelInformation.hideRunnable)
            channelInformation.handler.postDelayed(channelInformation.hideRunnable, 3000L)
        }
    }

    /**
     * For kinds 0, 3 and the fallback branch, error and apiError are handled independently, so
     * both may act. A player error always shows a toast, but the screen stops playback only when
     * the error is fatal. An apiError opens the API error screen built by AppIntents. Kind 2 logs
     * the error and ends onboarding whatever it was. This override is final, so subclasses cannot
     * change the routing.
     */
    final override fun onError(error: PlayerError?, apiError: ApiException?) {
        when (kind) {
            0 -> {
                val holder = target as VodCatalogTrailerViewHolder
                error?.let { PlayerErrorToast.makeErrorToast(it, holder.itemView.context) }
                error?.let { if (it.isFatal) holder.stopTrailer() }
                apiError?.let { holder.itemView.context.startActivity(AppHelper.createApiErrorIntent(holder.itemView.context, it)) }
            }
            1 -> {
                val activity = target as LivePlayerActivity
                activity.runWhenCreated(SwitchLambda(error, activity, apiError, 0))
            }
            2 -> {
                Logger2.reportError("OnBoardingVideoActivity", "Error ${error?.tag}: code=${error?.code}", null)
                OnBoardingVideoActivity.finishOnboarding(target as OnBoardingVideoActivity)
            }
            3 -> {
                val holder = target as ChannelViewHolder
                error?.let { PlayerErrorToast.makeErrorToast(it, holder.itemView.context) }
                error?.let { if (it.isFatal) holder.releasePlayer(false) }
                apiError?.let { holder.itemView.context.startActivity(AppHelper.createApiErrorIntent(holder.itemView.context, it)) }
            }
            else -> {
                // Kind 4 and every kind not listed above land here, and target is cast to
                // LiveItemView.
                UiHelpers.logError("LiveItemView", "onError: $error - $apiError", null)
                val item = target as LiveItemView
                error?.let { PlayerErrorToast.makeErrorToast(it, item.context) }
                error?.let { if (it.isFatal) item.updateViewForFocus(false) }
                apiError?.let { item.context.startActivity(AppHelper.createApiErrorIntent(item.context, it)) }
            }
        }
    }

    /**
     * Kind 0 ends by stopping the trailer, which cancels its timer and job and empties the
     * container. Kind 2 ends by finishing onboarding. All other kinds use the base behaviour.
     */
    override fun onEnded() {
        when (kind) {
            0 -> (target as VodCatalogTrailerViewHolder).stopTrailer()
            2 -> OnBoardingVideoActivity.finishOnboarding(target as OnBoardingVideoActivity)
            else -> super.onEnded()
        }
    }

    /**
     * For kind 1, the parental intent is launched through zappingResultLauncher, and
     * launchedOtherActivity is set first, but only once the activity is at least CREATED. Kinds 3
     * and 4 simply stop their player.
     */
    override fun onCydaZaRequest() {
        when (kind) {
            1 -> {
                val activity = target as LivePlayerActivity
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                    activity.launchedOtherActivity = true
                    val intent = PlayerIntents.parentalIntent(activity, true)
                    activity.zappingResultLauncher.launch(intent)
                }
            }
            3 -> (target as ChannelViewHolder).releasePlayer(false)
            4 -> (target as LiveItemView).stopPlayer(true)
            else -> super.onCydaZaRequest()
        }
    }

    /**
     * For the live activity below CREATED, both the base handling and the reload are skipped.
     * reloadLiveStream runs only when playing turns true.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (kind == 1) {
            val activity = target as LivePlayerActivity
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) activity.reloadLiveStream()
            }
        } else {
            super.onIsPlayingChanged(isPlaying)
        }
    }

    override fun onBufferingStateChanged(isBuffering: Boolean) {
        if (kind == 1) {
            val activity = target as LivePlayerActivity
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // The banner follows buffering: it is visible while buffering and hidden when
                // buffering stops.
                activity.setBannerVisible(isBuffering)
            }
        } else {
            super.onBufferingStateChanged(isBuffering)
        }
    }

    override fun onDolby(enabled: Boolean) {
        if (kind == 1) {
            val activity = target as LivePlayerActivity
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                // The badge is made visible only when Dolby is enabled and the information banner
                // has no fade animation. Nothing here hides it again when Dolby turns off.
                activity.startedFromLive = enabled
                if (enabled) {
                    val banner = activity.binding.channelInformation
                    if (banner.fadeAnimation == null) banner.binding.badge.visibility = View.VISIBLE
                }
            }
        } else {
            super.onDolby(enabled)
        }
    }

    /**
     * For a Canal group channel flagged to show a barker, PlayerManager's barker path is taken and
     * the view stays as is. Otherwise kind 3 shows the lock corner and then releases the player,
     * while kind 4 stops the player and then shows the lock corner. Kind 1 hands LivePlayerAction
     * id 2 to runWhenCreated.
     */
    override fun onNeedSubscription() {
        when (kind) {
            1 -> {
                val activity = target as LivePlayerActivity
                activity.runWhenCreated(LivePlayerAction(activity, 2))
            }
            3 -> {
                val holder = target as ChannelViewHolder
                val item = holder.channel
                if (item != null && item.isCanalGroup && item.showCanalPlusBarkerWhenNotSubscribed) {
                    PlayerManager.onCanalNeedSubscriptionWithBarker()
                } else {
                    holder.lockCorner.show()
                    holder.releasePlayer(false)
                }
            }
            4 -> {
                val item = target as LiveItemView
                val data = item.data
                if (data != null && data.isCanalPlusGroup && data.showCanalPlusBarkerWhenNotSubscribed) {
                    PlayerManager.onCanalNeedSubscriptionWithBarker()
                } else {
                    item.stopPlayer(true)
                    item.binding.lockCorner.show()
                }
            }
            else -> super.onNeedSubscription()
        }
    }
}
