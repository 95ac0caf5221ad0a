/*
 * Starts playback for a live item by asking playbackSourceUrlRequester for a source URL built from
 * data, and gives up early when no URL comes back or picture-in-picture is active. Otherwise it
 * clears the player container and takes one of two paths. The first attaches a PlayerView wired to
 * the item's callbacks and hands a built source to playerController. The other registers a view
 * factory with PlayerManager and plays a data source. Both paths set wasPlaying and the stopped
 * state before anything plays.
 */
package app.live2

import android.util.Log
import common.notNullPair as pairOfNotNull
import app.player.TrailerPlayerListener
import app.player2.PlayerView
import app.player7.PlayerController
import player.source.TvPlayerSourceUrl
import app.util.UiHelpers
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.isActive
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import app.tv.util.getOrCreateViewLifecycle

/**
 * Launch the player.
 *
 * Detail: it must check if the PlayerV2 is used.
 */
internal suspend fun LiveItemView.startPlaybackCoroutine() {
    // When the pair comes back null the requester is never called and sourceUrl stays null.
    val sourceUrl = pairOfNotNull(data, playbackSourceUrlRequester)
        ?.let { (liveData, requester) -> requester(liveData) }
    // A missing URL only clears the loading indicator; the container and stopped state are left as
    // they were.
    if (sourceUrl == null) {
        Log.d("LiveItemView", "launchPlayback: Failed to get playback url")
        setLoading(false)
        return
    }
    Log.v("LiveItemView", "launchPlayback: Current channel id=${data?.channelId}")
    // A token exists only for the PROMOS stream type; every other type passes null along.
    val tokenPromos = (data?.streamType as? PlayerStreamType.PROMOS)?.promos?.currentTokenPromo

    Log.d("LiveItemView", "startPlayback")
    // This return leaves the container and loading state untouched, so the picture-in-picture
    // playback keeps running.
    if (PlayerManager.isInPipMode() || playerPipManager.isPipEnteringOrActive()) {
        Log.i(
            "LiveItemView",
            "startPlayback request was canceled because a PiP playback is in progress"
        )
        return
    }

    // Clearing first keeps a single player view in the container.
    binding.playerContainer.removeAllViews()
    setStopped(false)

    if (isPlayerV2Enabled()) {
        wasPlaying = true
        binding.playerContainer.addView(PlayerView(context, playerController).also { pv ->
            pv.onFirstFrame = { onFirstFrameAction(false) }
            // First frame and stop share one handler; the boolean tells them apart.
            pv.onPlayerStopped = { onFirstFrameAction(true) }
            pv.onNeedSubscription = { onNeedSubscriptionAction(sourceUrl, tokenPromos) }
            pv.onError = { onErrorAction(pv, it) }
            pv.onDvbWeakSignal = { onDvbWeakSignalAction(pv) }
        })

        val source = TvPlayerSourceUrl.fromUrl(sourceUrl)
        if (source != null) {
            val livePlayerSource = playerSourceBuilder.getPlayerSource(
                resumePositionMs = 0,
                playerSourceUrl = source,
                serviceAccessToken = tokenPromos
            )

            val player = playerController as PlayerController
            // An active controller already holding an equal source is not reset, so the running
            // stream is not restarted.
            if (!player.playbackState.value.isActive() || player.currentSource != livePlayerSource) {
                player.setSource(livePlayerSource)
            }
        } else {
            // An unparseable URL starts nothing and leaves the item stopped and not loading.
            wasPlaying = false
            binding.playerContainer.removeAllViews()
            setStopped(true)
            setLoading(false)
        }
    } else {
        // The factory is registered before play so PlayerManager can ask this item for its view.
        PlayerManager.setPlayerManagerCallback { createPlayerView(it) }
        wasPlaying = true
        val liveData = data
        // A VOD barker takes precedence over the live URL and the channel's barker URL.
        val playerDataSource =
            if (liveData?.vodStreamData?.barker != null) {
                PlayerDataSource.VodBarkerDataSource(
                    liveData?.vodStreamData?.barker!!,
                    data?.channelNumber
                )
            } else {
                PlayerDataSource.LiveDataSource(
                    sourceUrl,
                    liveData?.barkerSourceUrl,
                    liveData?.channelNumber,
                    tokenPromo = tokenPromos,
                )
            }

        UiHelpers.logInfo("LiveItemView", "startPlaybackLegacy with: $playerDataSource")

        PlayerManager.play(
            playerDataSource,
            callback = TrailerPlayerListener(this, getOrCreateViewLifecycle(), 4)
        )
    }
}
