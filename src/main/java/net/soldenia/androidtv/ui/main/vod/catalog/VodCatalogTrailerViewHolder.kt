/*
 * Shows a horizontal grid of VOD items and a trailer preview for the item that has focus. Every
 * focus change in the grid goes to TrailerPlayer. While the preview image is visible, a focus
 * change also updates the preview image, the info image, the title and the focus background, and
 * losing focus stops the preview. schedulePreview arms a one-shot Timer, and after one second
 * loadPreview runs in a coroutine on the main thread. stopPreview tears down the timer, the
 * coroutine and the player view, using the shared trailerTimer and job fields. The holder observes
 * the host lifecycle while its view is attached, and on pause it stops the preview and releases
 * the player.
 */
package net.soldenia.androidtv.ui.main.vod.catalog

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import b0.LogUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import d6.AppUtils
import hf.VodCatalogAdapter
import ie.VodItem
import je.TrailerPlayer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.PlayerManager
import yg.ImageSize
import java.util.Timer
import java.util.TimerTask

/**
 * ViewHolder playing a trailer preview of the focused VOD catalog item.
 *
 * @param onCatalogItemFocus called with the focused item
 * @param onCatalogItemClick called with the clicked item
 */
class VodCatalogTrailerViewHolder(
    view: View,
    onCatalogItemFocus: (item: VodItem) -> Unit,
    onCatalogItemClick: (item: VodItem) -> Unit
) : RecyclerView.ViewHolder(view), CoroutineScope, LifecycleObserver {

    /**
     * stopPreview empties this container of views and clears its background to transparent.
     */
    private val playerContainer: ConstraintLayout =
        view.findViewById(R.id.player_container)
    private val titleView: TextView =
        view.findViewById(R.id.vod_catalog_trailer_title)
    private val gridView: HorizontalGridView =
        view.findViewById(R.id.vod_catalog_trailer_grid_view)
    /**
     * Its visibility decides whether grid focus changes update the preview views and currentItem
     * at all.
     */
    private val previewImage: CrossFader =
        view.findViewById(R.id.vod_catalog_trailer_preview_image)
    private val previewInfoImage: CrossFader =
        view.findViewById(R.id.vod_catalog_trailer_preview_info_image)
    private val previewInfoTitle: TextView =
        view.findViewById(R.id.vod_catalog_trailer_preview_info_title)
    private val previewFocusBackground: View =
        view.findViewById(R.id.vod_catalog_trailer_preview_focus_background)

    /**
     * The timer's identity acts as a token: a posted task only launches if this field still holds
     * the same Timer, so replacing or nulling it cancels work that is already queued.
     */
    private var trailerTimer: Timer? = null

    /**
     * Coroutine running loadPreview; it is cancelled before each new launch and in stopPreview, so
     * at most one launched load is kept.
     */
    private var job: Job? = null
    /**
     * The getter builds a new SupervisorJob on every read, so launched coroutines share no parent
     * job and are cancelled only through the job field; they run on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    // item currently focused in the grid
    private var currentItem: VodItem? = null

    /**
     * If AppUtils returns no lifecycle, nothing observes pause and only an error is logged.
     * Otherwise the observer is removed on detach and added again on reattach.
     */
    init {
        // stop the player when the host lifecycle goes on pause
        AppUtils.getLifecycle(view.context)?.also { lifecycle ->
            lifecycle.addObserver(this)
            // observe the host only while the view is attached
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    lifecycle.addObserver(this@VodCatalogTrailerViewHolder)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    lifecycle.removeObserver(this@VodCatalogTrailerViewHolder)
                }
            })
        } ?: LogUtils.logError(
            "VodCatalogTrailerViewHolder",
            "Can't cast context as LifecycleOwner, the player will not stop on pause",
            Exception("Can't cast context as LifecycleOwner, the player will not stop on pause")
        )
        itemView.apply {
            gridView.apply {
                setHasFixedSize(true)
                // The focus callback receives both focus gain and focus loss, with isFocused
                // telling them apart.
                adapter = VodCatalogAdapter(
                    onCatalogItemFocus = { vodItem, isFocused ->
                        // forward focus changes to the trailer player
                        TrailerPlayer.update(
                            isFocused,
                            FocusCallback(
                                onItemFocus = onCatalogItemFocus,
                                focusedItem = vodItem,
                                trailerViewHolder = this@VodCatalogTrailerViewHolder
                            )
                        )

                        if (previewImage.visibility == View.VISIBLE) {
                            // update preview info and image
                            if (isFocused) {
                                // currentItem is set only while the preview image is visible; when
                                // it is hidden the field keeps its last value.
                                currentItem = vodItem

                                // A null background URL skips the load, so this view is not
                                // touched and keeps what it showed before.
                                vodItem.backgroundImageUrl?.let {
                                    previewImage.load(
                                        FormattedImgUrl(it, ImageSize.H1080),
                                        CenterCrop(),
                                        RoundedCorners(10)
                                    )
                                }
                                vodItem.infoImageUrl?.let {
                                    previewInfoImage.load(
                                        FormattedImgUrl(it, ImageSize.H320),
                                        CenterCrop(),
                                        RoundedCorners(5)
                                    )
                                }
                                previewInfoTitle.text = vodItem.title
                                previewFocusBackground.visibility = View.VISIBLE
                            } else {
                                // Losing focus clears the item and stops any scheduled or running
                                // preview before the focus background is hidden.
                                currentItem = null

                                stopPreview()
                                previewFocusBackground.visibility = View.GONE
                            }
                        }
                    },
                    onCatalogItemClick = { vodItem ->
                        // stop player on press ok
                        stopPreview()
                        onCatalogItemClick(vodItem)
                    }
                )

                // An item offset of 0% and a window offset of 5% keep the focused item aligned
                // near the start edge of the grid.
                setItemAlignmentOffsetPercent(0f)
                setWindowAlignmentOffsetPercent(5f)
            }
        }
    }

    /**
     * Pausing first stops the preview, which calls PlayerManager.stop, and then releases the
     * player fully.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // called when the host pauses, release the player
        Log.i("VodCatalogTrailerViewHolder", "onPause, release player")
        stopPreview()
        PlayerManager.stopAndRelease()
    }

    /**
     * Schedules the trailer preview for the given index after a one second delay.
     * @param index to preview
     */
    fun schedulePreview(index: Int) {
        // Returning here leaves any earlier trailerTimer in place, so an already scheduled preview
        // can still fire.
        if (AppUtils.isPreviewDisabled(itemView.context)) {
            return
        }

        // delay setup for 1 second
        trailerTimer = Timer().also {
            // TimerTask runs on the Timer's own thread, so the work is posted to itemView to touch
            // views and launch on the main thread.
            it.schedule(object : TimerTask() {
                override fun run() {
                    itemView.post {
                        // Skipped when this timer was cleared or replaced in the meantime.
                        if (trailerTimer === it) {
                            job?.cancel()
                            job = launch {
                                loadPreview(index, this@VodCatalogTrailerViewHolder)
                            }
                        }
                    }
                }
            }, 1_000L)
        }
    }

    /**
     * Stops current playback, if any.
     */
    fun stopPreview() {
        // The job is cancelled and the timer is nulled before the player stops. A runnable that
        // was already posted then fails the identity check and launches nothing.
        job?.cancel()
        job = null
        trailerTimer?.cancel()
        trailerTimer?.purge()
        trailerTimer = null

        PlayerManager.stop()
        playerContainer.removeAllViews()
        playerContainer.setBackgroundColor(Color.TRANSPARENT)
    }
}
