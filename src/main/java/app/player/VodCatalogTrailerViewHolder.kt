/*
 * Shows a catalog row whose container plays the trailer of the focused item. Focusing an item
 * stops any current trailer, stores the item in trailerItem and schedules a TrailerTimerTask one
 * second later. That task, if the item is still current, launches TrailerPlaybackStarter, which
 * calls back into startTrailerPlayerV2 or startTrailerPlayback. trailerTimer and playJob hold the
 * pending work that stopTrailer cancels and clears, and the timer task reads trailerTimer and
 * trailerItem to tell whether its request is stale. The holder observes the host lifecycle, so
 * pausing the host stops the trailer.
 */
package app.player

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import vod.VodAdapter
import app.content.MetadataMapper
import logging.Logger2
import app.player2.PlayerView
import app.player2.PreviewSettings
import app.player5.TvPlayerSourceBuilder
import app.player7.ErrorBase
import app.player7.ParentalControl
import app.player7.PlayerController
import app.tracking.TrackUtils
import app.tv.util.TvMappings
import deviceutils.DpConverter
import app.ui.layout.LayoutUtils
import androidx.core.view.children
import app.auth.login.PictureOrientation
import app.vod.VodItem2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import net.soldenia.androidtv.databinding.VodCatalogTrailerItemBinding
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.player.v2.TrailerPlayerData
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import java.util.Timer
import kotlin.coroutines.CoroutineContext

class VodCatalogTrailerViewHolder(
    binding: VodCatalogTrailerItemBinding,
    onCatalogItemFocus: VodItemClickHandler,
    onCatalogItemClick: VodItemClickHandler,
    val playerController: ParentalControl,
    val playerSourceBuilder: TvPlayerSourceBuilder,
    val playerPipManager: PlayerPipManager
) : RecyclerView.ViewHolder(binding.root), DefaultLifecycleObserver, CoroutineScope {

    val container: ConstraintLayout = binding.contentLayout
    val titleView = binding.secondText
    val grid: HorizontalGridView = binding.gridView
    val frontFader = binding.firstFader
    val backFader = binding.secondFader
    val descriptionView = binding.firstText
    val extraView = binding.firstOverlay

    var trailerItem: VodItem2? = null
    var trailerTimer: Timer? = null
    var playJob: Job? = null

    /**
     * With no LifecycleOwner found, the error is only reported, the holder never receives onPause,
     * and a playing trailer outlives a pause.
     */
    init {
        val lifecycleOwner = DpConverter.findLifecycle(itemView.context)
        if (lifecycleOwner != null) {
            lifecycleOwner.addObserver(this)
            // observe the host only while the view is attached
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = lifecycleOwner.addObserver(this@VodCatalogTrailerViewHolder)

                override fun onViewDetachedFromWindow(v: View) = lifecycleOwner.removeObserver(this@VodCatalogTrailerViewHolder)
            })
        } else {
            Logger2.reportError(
                "VodCatalogTrailerViewHolder",
                "Can't cast context as LifecycleOwner, the player will not stop on pause",
                Exception("Can't cast context as LifecycleOwner, the player will not stop on pause")
            )
        }
        grid.setHasFixedSize(true)
        // A focused item becomes the row's trailer item, whose trailer plays after a second of
        // focus; a click stops the trailer before the item opens.
        grid.adapter = VodAdapter(
            { item -> stopTrailer(); trailerItem = item; onCatalogItemFocus(item); scheduleTrailerPlay(item) },
            { item -> stopTrailer(); onCatalogItemClick(item) },
            PictureOrientation.TRAILER,
        )
        // Both offsets are percentages: items align at their own start edge, and the focused item
        // sits 5% into the grid's window.
        grid.setItemAlignmentOffsetPercent(0f)
        grid.setWindowAlignmentOffsetPercent(5f)
    }

    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    /**
     * Legacy path: createPlayerView becomes PlayerManager's callback, and a VOD data source is
     * built from the playback info's media URL, DRM and license server. Playback then starts with
     * a kind-0 TrailerPlayerListener. The listener's lifecycle scope comes from the container's
     * first child as it is before playing, and it is null when the container is empty.
     */
    fun startTrailerPlayback(playbackInfo: PlaybackInfo) {
        PlayerManager.setPlayerManagerCallback(::createPlayerView)
        val dataSource = PlayerDataSource.PlaybackDataSource(
            OttStreamPlayerSourceUrl(
                null,
                playbackInfo.mediaUrl,
                playbackInfo.drm,
                playbackInfo.licenseServer
            ),
            format = Format.VOD
        )
        val childView = container.children.iterator().let { iterator ->
            if (iterator.hasNext()) iterator.next() as View? else null
        }
        val lifecycle = childView?.let { TvMappings.getOrCreateViewLifecycle(it) }
        PlayerManager.play(dataSource, TrailerPlayerListener(this, lifecycle, 0))
    }

    /**
     * Player-v2 path: the container gets a fresh PlayerView bound to playerController, which must
     * be a PlayerController, since it is cast here. Its first-frame, ended and stopped callbacks
     * are TrailerCallback ids 0, 1 and 2. The source is built from the playback info plus the
     * trailer id as a string and the item's metadata, and it is set only on success. A failed
     * build leaves the view in place with no source.
     */
    fun startTrailerPlayerV2(trailerId: Int, trailerItem: VodItem2, playbackInfo: PlaybackInfo) {
        container.removeAllViews()
        val trailerPlayerView = PlayerView(itemView.context, playerController as PlayerController)
        trailerPlayerView.onFirstFrame = TrailerCallback(this, 0)
        trailerPlayerView.onEnded = TrailerCallback(this, 1)
        trailerPlayerView.onPlayerStopped = TrailerCallback(this, 2)
        // The error's message as a toast (the body of the player-view callback's id 0).
        trailerPlayerView.onError = { TrackUtils.showError(it as ErrorBase, itemView.context) }
        container.addView(trailerPlayerView)

        val trailerPlayerData = TrailerPlayerData(
            trailerId.toString(),
            MetadataMapper.toMetadata(trailerItem)
        )
        playerSourceBuilder.getPlayerSource(playbackInfo, trailerPlayerData).onSuccess {
            (playerController as PlayerController).setSource(it)
        }
    }

    /**
     * The trailer's video view (the player-view provider bundle's id 0): it replaces the container's
     * views, at index 0 so it draws beneath any later children, and the container stays GONE until
     * the player is ready.
     */
    private fun createPlayerView(playerInterface: PlayerInterface): View {
        container.removeAllViews()
        val playerView = playerInterface.createVideoView(itemView.context, false).apply {
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        container.run {
            setBackgroundColor(Color.BLACK)
            visibility = View.GONE
            addView(playerView, 0)
        }
        return playerView
    }

    /**
     * Walks the ContextWrapper chain from the item view's context and stops at the first
     * PreviewSettings or the first context that is not a wrapper. For example, a theme wrapper
     * around an activity that implements PreviewSettings is found on the second step. Playing
     * needs that host, the global player-preview setting, and previews not disabled for the
     * context.
     */
    fun scheduleTrailerPlay(item: VodItem2) {
        var host: Context? = null
        var baseContext: Context? = itemView.context
        while (baseContext is ContextWrapper) {
            if (baseContext is PreviewSettings) {
                host = baseContext
                break
            }
            baseContext = baseContext.baseContext
        }
        val enabled = host is PreviewSettings && PreviewSettings.isPlayerPreviewEnabled()
        val activeContext = itemView.context
        if (!DpConverter.isPreviewDisabled(activeContext) && enabled) {
            // Each schedule creates a Timer with its own thread. The focus handler calls
            // stopTrailer first, so any earlier timer is already cancelled before trailerTimer is
            // replaced.
            trailerTimer = Timer().also {
                it.schedule(TrailerTimerTask(kind = 0, subject = this, argument = item), 1000L)
            }
        }
    }

    /**
     * The timer is cancelled and nulled before the player stops, so a task already posted to the
     * view sees a null trailerTimer and does nothing. The container is then emptied, and its
     * background goes from the black set by createPlayerView to 0, which is transparent.
     * trailerItem is left unchanged.
     */
    fun stopTrailer() {
        playJob?.cancel()
        playJob = null
        trailerTimer?.let {
            it.cancel()
            it.purge()
            trailerTimer = null
        }
        if (isPlayerV2Enabled()) {
            (playerController as PlayerController).stop()
            LayoutUtils.run { container.clearPendingCallbacks() }
        } else {
            PlayerManager.stop()
        }
        container.removeAllViews()
        container.setBackgroundColor(0)
    }

    /**
     * Both player versions get stopTrailer, but only the legacy player is also released.
     */
    override fun onPause(owner: LifecycleOwner) {
        Log.i("VodCatalogTrailerViewHolder", "onPause, release player")
        stopTrailer()
        if (!isPlayerV2Enabled()) {
            PlayerManager.stopAndRelease()
        }
    }
}
