/*
 * Starts a channel tile's preview once its stream info and token are loaded off the main thread,
 * and only if the tile still has focus. It then takes one of two paths: with player v2 enabled it
 * attaches a new PlayerView to the holder's frame and points the holder's controller at the
 * source; otherwise it registers a manager callback and plays a live or barker data source through
 * PlayerManager.
 */
package app.channel

import app.dispatch3.SwitchLambda
import app.launch.AppIntents
import actions.ChannelTileManagerCallback
import app.player.TrailerPlayerListener
import app.player2.PlayerView
import app.tracking.TrackUtils
import app.player7.ErrorBase
import app.tv.util.TvMappings
import app.util.UiHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.PlaybackState
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.isActive
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import net.soldenia.core.repository.ApiException
import app.player7.PlayerController

internal suspend fun startPlaybackCoroutine(holder: ChannelViewHolder) {
    val channel = holder.channel
    val type = channel?.streamType
    // Loading runs on Dispatchers.Default; withContext brings execution back to the caller's
    // context before any view is touched.
    val pair = withContext(Dispatchers.Default) {
        loadStreamCoroutine(this, holder, type)
    }
    val info = pair.first
    val token = pair.second
    // Focus is checked after loading, so a tile that lost focus in the meantime starts nothing; a
    // null info also ends here.
    if (info == null || !holder.itemView.hasFocus()) {
        return
    }
    holder.playerActive = true
    if (isPlayerV2Enabled()) {
        val ctx = holder.itemView.context
        val controller = holder.playerController as PlayerController
        val playerView = PlayerView(ctx, controller)
        playerView.onFirstFrame = FocusRunnable(holder, 0)
        playerView.onPlayerStopped = FocusRunnable(holder, 1)
        playerView.onNeedSubscription = SwitchLambda(holder, info, token, 11)
        playerView.onError = { error ->
            // Errors are shown only for the row holding focus (UiCallback case 0).
            if (holder.itemView.hasFocus()) TrackUtils.showError(error as ErrorBase, playerView.context)
        }
        playerView.onDvbWeakSignal = {
            // The error screen opens only while this holder's item view has focus.
            if (holder.itemView.hasFocus()) {
                playerView.context.startActivity(AppIntents.createApiErrorIntent(playerView.context, ApiException("tnt_low_signal_fallback")))
            }
        }
        holder.frame.addView(playerView)
        val source = holder.playerSourceBuilder.getPlayerSource(0L, info, token)
        // Only restart when the player is idle or bound to another source
        if (!controller.stateFlow.value.isActive() || controller.currentSource != source) {
            controller.setSource(source)
        }
        return
    }
    PlayerManager.setPlayerManagerCallback(ChannelTileManagerCallback(holder))
    // The channel is read again here instead of reusing the value taken before loading.
    val current = holder.channel
    // A channel with VOD barker data plays that barker; anything else, including a null channel,
    // gets a live source that carries the token.
    val dataSource = if (current?.vodStreamData?.barker != null) {
        PlayerDataSource.VodBarkerDataSource(info, current?.number)
    } else {
        PlayerDataSource.LiveDataSource(info, current?.barkerSourceUrl, current?.number, null, token)
    }
    UiHelpers.logInfo("ChannelViewHolder", "startPlaybackLegacy with: $dataSource")
    val lifecycle = TvMappings.getOrCreateViewLifecycle(holder.frame)
    val callback = TrailerPlayerListener(holder, lifecycle, 3)
    PlayerManager.play(dataSource, callback)
}
