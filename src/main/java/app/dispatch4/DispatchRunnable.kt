/*
 * Bundles many unrelated small actions into one Runnable class, so any of them can be handed to
 * code that accepts a Runnable. The tag picks the action and fixes how target and argument are
 * cast. The actions include updating player state and notifying listeners, completing a completion
 * source with a call's result or exception, swapping a texture surface, loading images into view
 * holders, moving button focus, reporting stats, and sending a state snapshot to registered
 * listeners under a lock. An instance keeps only its three fields, which are set once in the
 * constructor, so every run repeats the same action.
 */
package app.dispatch4

import activity.BackDispatcher
import activity.BackInvokerHost
import analytics.ErrorEvent
import analytics.TextEvent
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.drawable.GradientDrawable
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.media3.exoplayer.video.x_2
import androidx.recyclerview.widget.RecyclerView
import buttons.ButtonColumnState
import cache.EntryCache
import catalog.ProgramItem
import com.bumptech.glide.Glide
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.h2_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.p_2
import events.PlayerEvent
import app.auth.login.ImageSize
import io.didomi.sdk.d7_2
import io.didomi.sdk.eg_2
import io.didomi.sdk.events.Event
import io.didomi.sdk.fj
import io.didomi.sdk.gk
import io.didomi.sdk.kh
import io.didomi.sdk.km
import io.didomi.sdk.nk
import io.didomi.sdk.p3_2
import io.didomi.sdk.pf_2
import io.didomi.sdk.qm
import io.didomi.sdk.sf_2
import io.didomi.sdk.t6_2
import io.didomi.sdk.ti
import io.didomi.sdk.zf_2
import listing.ItemListView
import lookup.SparseLookup
import media.GroupLayout
import media.VideoDimensions
import model.EntryGroup
import monitor.ListenerRegistry
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.StatsManager
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView
import picker.IconItemViewHolder
import picker.LoadingViewHolder
import player.PlayerListener
import state.StateSnapshot
import surface.TextureSurfaceProvider
import tasks.CompletionSource
import transform.CropTransformation
import work.TaskQueue

/**
 * Runs one of several small actions, chosen by [tag], on [target] with [argument].
 */
class DispatchRunnable : Runnable {
    /**
     * Tags 0 to 28 each have their own branch in run, and any other value falls through to the
     * listener registry branch.
     */
    @JvmField
    val tag: Int
    /**
     * The type expected for target and argument depends on the tag, and a mismatched pair throws
     * ClassCastException only when run is called, not at construction.
     */
    @JvmField
    val target: Any?
    @JvmField
    val argument: Any?

    constructor(tag: Int, target: Any?, argument: Any?) {
        this.tag = tag
        this.target = target
        this.argument = argument
    }

    /**
     * Casts happen at the start of each branch, so a wrong type throws before that branch changes
     * any state.
     */
    override fun run() {
        when (this.tag) {
            0 -> {
                val listener = this.target as LayoutListener
                val layout = argument as GroupLayout
                // Once the listener is stopped, a late layout is dropped and the source keeps its
                // old layout and holders.
                if (!listener.stopped) {
                    val source = listener.owner
                    val current = source.layout
                    // A first layout sizes the holder array to its group count, for example three
                    // groups give three slots. A later layout instead has its group count compared
                    // with the current one before it replaces that layout.
                    if (current == null) {
                        // Every group starts out sharing the same empty holder array
                        val empty = arrayOfNulls<SourceHolder>(0)
                        source.holders = Array(layout.groupCount) { empty }
                    } else {
                        h2_2.s(layout.groupCount == current.groupCount)
                    }
                    // The new layout is stored before both refresh calls, so they work from it
                    // rather than the old one.
                    source.layout = layout
                    source.refreshSources()
                    source.refreshInfo()
                }
            }

            1 -> {
                val player = ((this.target as x_2).b as PlayerListener).player
                val videoSize = argument as VideoDimensions
                // The size is stored on the player before event 25 goes out, so a listener that
                // reads the player during the event already sees the new size.
                player.videoSize = videoSize
                player.listeners.sendEvent(25, PlayerEvent(videoSize, 13))
            }

            2 -> {
                val analytics = ((this.target as x_2).b as PlayerListener).player.analytics
                // The same event time is passed to sendEvent and to the event object, so the two
                // always agree.
                val eventTime = analytics.currentEventTime()
                val error = argument as Exception
                analytics.sendEvent(eventTime, 1030, ErrorEvent(eventTime, error, 0))
            }

            3 -> {
                val analytics = ((this.target as x_2).b as PlayerListener).player.analytics
                val eventTime = analytics.currentEventTime()
                val text = argument as String
                analytics.sendEvent(eventTime, 1019, TextEvent(eventTime, text, 0))
            }

            4 -> {
                val completion = argument as CompletionSource
                val messaging = this.target as FirebaseMessaging
                // Only an exception from the call itself goes to the completion source. A failed
                // cast above the try still escapes run.
                try {
                    completion.setResult(messaging.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            5 -> {
                val completion = argument as CompletionSource
                val task = this.target as p_2
                try {
                    completion.setResult(task.b())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            6 -> {
                val provider = this.target as TextureSurfaceProvider
                // The old texture and surface are kept so they can be released only after every
                // listener's player has been switched to the new surface.
                val oldTexture = provider.texture
                val oldSurface = provider.surface
                val texture = argument as SurfaceTexture
                val surface = Surface(texture)
                provider.texture = texture
                provider.surface = surface
                for (listener in provider.listeners) {
                    listener.player.setOutputSurface(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            7 -> BackInvokerHost.`_access$addObserverForBackInvoker`(
                (this.target as BackInvokerHost),
                (argument as BackDispatcher)
            )

            8 -> {
                // The target list is checked so that index 0 is only selected when at least one
                // item exists.
                if (!(this.target as List<*>).isEmpty()) {
                    (argument as ItemListView).select(0)
                }
            }

            9 -> d7_2.b(
                (this.target as d7_2),
                (argument as Event)
            )

            10 -> {
                val text = argument as String
                eg_2.d((this.target as t6_2), text)
            }

            // Cases 11, 12, 13, 16, 18 and 20 share one shape: the RecyclerView target and the
            // argument go to a static function on the argument's own class.
            11 -> {
                val adapter = argument as fj
                fj.C((this.target as RecyclerView), adapter)
            }

            12 -> {
                val adapter = argument as gk
                gk.D((this.target as RecyclerView), adapter)
            }

            13 -> {
                val adapter = argument as kh
                kh.D((this.target as RecyclerView), adapter)
            }

            14 -> km.d(
                (this.target as View),
                (argument as io.didomi.sdk.a_2)
            )

            15 -> nk.b(
                (this.target as TextView),
                (argument as GradientDrawable)
            )

            16 -> {
                val adapter = argument as pf_2
                pf_2.C((this.target as RecyclerView), adapter)
            }

            17 -> {
                val text = argument as String
                qm.b((this.target as WebView), text)
            }

            18 -> {
                val adapter = argument as sf_2
                sf_2.C((this.target as RecyclerView), adapter)
            }

            19 -> ti.C(
                (this.target as View),
                (argument as p3_2)
            )

            20 -> {
                val adapter = argument as zf_2
                zf_2.C((this.target as RecyclerView), adapter)
            }

            21 -> {
                val holder = this.target as IconItemViewHolder
                val iconView = holder.iconView
                val group = argument as EntryGroup
                // A missing icon view or dark icon skips only the image load. The selection check
                // below still runs.
                if (iconView != null) {
                    val iconDark = group.item.iconDark
                    if (iconDark != null) {
                        val requestManager = Glide.with(holder.itemView.context)
                        requestManager.loadFormattedImgUrl(FormattedImgUrl(iconDark, ImageSize.H88))
                            .F(iconView)
                    }
                }
                // Only a group with fewer than two entries is selected straight away
                if (group.entries.size < 2) {
                    // A group with one entry, or with none, calls back with its position at once,
                    // while a group with two entries does not.
                    holder.onSelected.invoke(group.position, holder.selectionTarget)
                }
            }

            22 -> {
                val holder = this.target as LoadingViewHolder
                val requestManager = Glide.with(holder.itemView.context)
                val url = argument as String
                // This view gets the larger H200 size with a crop transformation, where case 21
                // loads H88 icons without one.
                requestManager.loadFormattedImgUrl(FormattedImgUrl(url, ImageSize.H200))
                    .u(CropTransformation(), true)
                    .F(holder.imageView)
            }

            23 -> {
                val runnable = argument as Runnable
                val queue = this.target as TaskQueue
                // The finally block schedules the next queued task even when the runnable throws,
                // and the exception still propagates afterwards.
                try {
                    runnable.run()
                } finally {
                    queue.scheduleNext()
                }
            }

            24 -> {
                // The focus index comes from the column state, while case 25 always focuses the
                // first button.
                val index = (argument as ButtonColumnState).focusedIndex
                (this.target as ComposeButtonColumnView).focusButton(index)
            }

            25 -> (this.target as ComposeButtonColumnView).focusButton(0)

            26 -> {
                val preview = this.target as CategoryPreview
                // Only report when the preview is fully shown
                if (preview.visibility == View.VISIBLE && preview.alpha == 1.0f) {
                    val item = argument as ProgramItem
                    // Source data is recorded only for items that are StatDataModel instances.
                    // Other items can still produce the hit event below.
                    val model = item as? StatDataModel
                    if (model != null) {
                        StatsManager.setElementSourceData(model.source, model.column, line = model.line)
                    }
                    // Items whose program type resolves to UNKNOWN send no hit event, and the type
                    // is resolved again for the event.
                    if (item.resolveProgramType() != ProgramType.UNKNOWN) {
                        StatsManager.onEvent(
                            EventType.HIT_PROGRAM_DETAIL,
                            item.contentId,
                            item.id,
                            item.resolveProgramType()
                        )
                    }
                }
            }

            // Passing false to jobFinished tells the job scheduler not to reschedule this job.
            27 -> (this.target as JobInfoSchedulerService).jobFinished(
                (argument as JobParameters),
                false
            )

            28 -> SparseLookup.applyEntries(
                (this.target as EntryCache),
                (argument as LongSparseArray<*>)
            )

            else -> {
                val registry = this.target as ListenerRegistry
                val snapshot = argument as StateSnapshot
                // Holding the registry lock during the loop keeps code that also locks on it from
                // changing the listeners mid-iteration. Every listener gets the same snapshot with
                // false as its second argument.
                synchronized(registry.lock) {
                    for (listener in registry.listeners) {
                        listener.onStateChanged(snapshot, false)
                    }
                }
            }
        }
    }
}
