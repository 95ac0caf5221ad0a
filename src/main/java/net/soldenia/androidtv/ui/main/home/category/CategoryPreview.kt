/*
 * Renders a home-screen preview card for one content item and, after a delay, hands it to a
 * TrailerTimerTask. bindDetails first tears down the previous item's player, timer and pending
 * stats report. It then fills the texts, badges and image, shrinks the description's line budget
 * for each extra row shown, starts a detail load on the view model's IO dispatcher, and schedules
 * both the stats hit (2000 ms) and the trailer (1000 ms). As a lifecycle observer, the card
 * releases its player on pause and cancels the view model on stop. releasePlayer is the teardown
 * shared by rebinding, replay and pause.
 */
package net.soldenia.androidtv.ui.main.home.category

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import castings.joinActors
import castings.joinDirectors
import app.content.ContentItem2
import app.content.ItemAccess
import content.StatHitDetails
import extensions.resolveAllWithContext
import di.CategoryPreviewEntryPoint
import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.EventType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.StatsManager
import format.DurationFormat
import deviceutils.DpConverter
import app.auth.login.ImageSize
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.ui.layout.LayoutUtils
import app.ui.base.ImageLoader
import app.progress.ProgressRingData
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.HomeCategoryPreviewBinding
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.PlayerPipManager
import net.soldenia.core.services.player.v2.PlayerSourceBuilder
import net.soldenia.core.services.player.v2.isPlayerV2Enabled
import app.player7.ParentalControl
import app.player7.PlayerController
import app.preview.CategoryPreviewViewModel
import preview.PreviewCard
import preview.PreviewComponent
import app.preview.PreviewLambda
import rating.ParentalRatingBinder
import app.player2.PreviewSettings
import app.player.TrailerTimerTask
import app.transform.BottomRightRoundedCornersTransformation
import logging.Logger2
import java.util.Timer

class CategoryPreview(context: Context, attrs: AttributeSet) : PreviewCard(context, attrs, null), DefaultLifecycleObserver {
    val presenter: CategoryPreviewViewModel
    internal val binding: HomeCategoryPreviewBinding
    var fullscreenAsked: Boolean = false
    var playPreviewOnResume: Boolean

    lateinit var playerSourceBuilder: PlayerSourceBuilder
    lateinit var playerPipManager: PlayerPipManager
    lateinit var playerController: PlayerController

    private val viewsToHide: List<View> by lazy {
        listOf(binding.crossFader, binding.callToAction, binding.header, binding.info)
    }
    private var item: ContentItem2? = null
    private var hideTimer: Timer? = null
    private var pendingRunnable: Runnable? = null

    internal var playerActive: Boolean = false

    init {
        // Injection runs once per instance and is skipped in layout-editor previews; the lateinit
        // player fields are assigned only here.
        if (!isInEditMode && !injected) {
            injected = true
            val appComponent = ((generatedComponent() as PreviewComponent) as CategoryPreviewEntryPoint).appComponent
            playerController = appComponent.playerControllerProvider.get() as PlayerController
            playerSourceBuilder = appComponent.playerSourceBuilder()
            playerPipManager = appComponent.playerPipManagerProvider.get() as PlayerPipManager
        }
        // Inflating with this as parent attaches the layout's views directly to the card.
        binding = HomeCategoryPreviewBinding.inflate(LayoutInflater.from(context), this)
        presenter = CategoryPreviewViewModel(this, playerSourceBuilder)
        playPreviewOnResume = true

        if (!isInEditMode) {
            // The observer ties onPause, onStop and onResume below to the host's lifecycle; when
            // findLifecycle returns null those callbacks never fire, so the player is released
            // only by explicit calls.
            val lifecycle = DpConverter.findLifecycle(context)
            if (lifecycle != null) {
                lifecycle.addObserver(this)
            } else {
                Logger2.logError("CategoryPreview", "Can't cast context as LifecycleOwner, the player will not stop on pause", Exception("Can't cast context as LifecycleOwner, the player will not stop on pause"))
            }
        }
        binding.crossFader.setOnStartCrossFadeListener(PreviewLambda(this, 1))
    }

    companion object {
        // Shows the text, or hides the view when there is no text
        @JvmStatic
        fun setTextOrHide(view: TextView, text: CharSequence?) {
            // Only null hides: an empty string still leaves the view VISIBLE with blank text.
            if (text != null) {
                view.visibility = View.VISIBLE
                view.text = text
                return
            }
            view.visibility = View.GONE
        }
    }

    /**
     * Binding null keeps the previous texts and only dims the card to half opacity; nothing is
     * scheduled.
     */
    fun bindDetails(item: ContentItem2?) {
        this.item = item
        // Releasing first cancels the previous item's trailer timer and stops its player before
        // anything new is scheduled.
        releasePlayer()
        // Dropping the previous runnable means a stats hit is sent only for an item that stays
        // bound for 2000 ms; scrolling quickly past five cards reports at most the last one.
        pendingRunnable?.let { removeCallbacks(it) }
        binding.apply {
            if (item != null) {
                val statHit = item as? StatHitDetails
                if (statHit != null) {
                    pendingRunnable?.let { removeCallbacks(it) }
                    // The runnable runs on the view's handler, and reportStatHit rechecks
                    // visibility when it fires.
                    pendingRunnable = Runnable { reportStatHit(statHit) }.also {
                        postDelayed(it, 2000)
                    }
                } else {
                    Log.d("CategoryPreview", "Not a StatHitDetails $item")
                }

                // Restores the full opacity that a null binding lowered to 0.5.
                viewsToHide.forEach { it.alpha = 1f }

                val imgUrl = item.previewImg
                if (imgUrl != null) {
                    crossFader.loadImage(FormattedImgUrl(imgUrl, ImageSize.H600), BottomRightRoundedCornersTransformation())
                }

                callToAction.apply {
                    visibility = if (item.callToAction != null) View.VISIBLE else View.GONE
                    setCallToAction(item.callToAction)
                }

                // The detail load runs in the view model's scope, which releasePlayer and onStop
                // cancel.
                presenter.launch(presenter.ioDispatcher) { presenter.loadDetails(item) }
                setTextOrHide(timeText, item.title)
                setTextOrHide(titleText, item.subTitle)
                setTextOrHide(subtitleText, item.description)

                // This is the line budget for subtitleText, which shows the description. A
                // non-empty subtitle sets it to 7, a first airing takes 2, and the info, director
                // and actor rows take 1 each. For example, a subtitle, no first airing, a genre
                // row and actors only give 9 → 7 → 6 → 5.
                var maxLines = 9
                val detailString = (item as? ItemAccess)?.firstAiring?.resolveString(context)
                setTextOrHide(detailText, detailString)
                if (!item.subTitle.isNullOrEmpty()) {
                    maxLines = 7
                }
                if ((item as? ItemAccess)?.firstAiring != null) {
                    maxLines -= 2
                }

                val durationSeconds = item.durationSeconds
                val genre = item.genre
                val year = item.year
                val duration = durationSeconds?.let { DurationFormat.SHORT.format(it.toLong()) }
                // Joins the present parts with "  |  " separators. For example, genre Drama and
                // year 2001 with no duration give "Drama  |  2001", while nothing present gives an
                // empty string that hides the row.
                val infoStr = "${duration ?: ""}${if (duration != null && (genre != null || year != null)) "  |  " else ""}${genre ?: ""}${if (genre != null && year != null) "  |  " else ""}${year ?: ""}"

                if (infoStr.isNotEmpty()) {
                    genreText.text = infoStr
                    genreText.visibility = View.VISIBLE
                    maxLines--
                } else {
                    genreText.visibility = View.GONE
                }

                // A null castings list or a null join result hides the director row without
                // touching the budget.
                val directors = item.castings?.let { joinDirectors(it) }
                if (directors != null) {
                    maxLines--
                    durationText.text = resources.getString(R.string.preview_real, directors)
                    durationText.visibility = View.VISIBLE
                } else {
                    durationText.visibility = View.GONE
                }

                val actors = item.castings?.let { joinActors(it) }
                if (actors != null) {
                    maxLines--
                    channelText.text = resources.getString(R.string.preview_actors, actors)
                    channelText.visibility = View.VISIBLE
                } else {
                    channelText.visibility = View.GONE
                }

                // Only the description's line cap is set here.
                subtitleText.maxLines = maxLines

                val flags = item.flags
                val parentalRating = item.parentalRating
                badges.apply {
                    // Badges show whenever flags is non-null, including an empty list.
                    if (flags != null) {
                        setBadges(resolveAllWithContext(context, flags))
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                ParentalRatingBinder.bind(poster, parentalRating)
                schedulePreview(item)
            } else {
                crossFader.alpha = 0.5f
                viewsToHide.forEach { it.alpha = 0.5f }
            }
        }
    }

    /** False until the home's first resume; each later resume plays the last preview again. */
    var hasResumed: Boolean = false

    /** The content bound last, whose preview a resume plays again. */
    val lastContent: ContentItem2?
        get() = item

    /** Plays the preview of [content] again, as binding it does (after one second). */
    fun playPreview(content: ContentItem2) {
        // schedulePreview replaces hideTimer without cancelling it, so releasing first keeps at
        // most one pending trailer timer per card.
        releasePlayer()
        schedulePreview(content)
    }

    /**
     * Sends the programme-detail hit of [item], only while the preview is fully shown; a content
     * with a source also sets the stats' element source first.
     */
    internal fun reportStatHit(item: StatHitDetails) {
        // Checks the card's own state when the delayed runnable fires; a card that is hidden, gone
        // or at any opacity below 1 sends nothing.
        if (visibility == View.VISIBLE && alpha == 1.0f) {
            (item as? StatDataModel)?.let { StatsManager.setElementSourceData(it.source, it.column, line = it.line) }
            // An UNKNOWN programme type skips the event, yet the source data above is still set.
            if (item.programType != ProgramType.UNKNOWN) {
                StatsManager.onEvent(EventType.HIT_PROGRAM_DETAIL, item.contentId, item.id, item.programType)
            }
        }
    }

    /**
     * Shows the programme's progress ring from its playback info (LoadPreviewCoroutine); without
     * one the ring is hidden.
     */
    fun loadPreview(playbackInfo: ProgressRingData?, viewModel: CategoryPreviewViewModel) {
        if (playbackInfo == null) {
            binding.progressRing.visibility = View.GONE
            return
        }
        binding.progressRing.visibility = View.VISIBLE
        binding.progressRing.update(
            ImageLoader(playbackInfo.channelLogoSize),
            playbackInfo.start,
            playbackInfo.end,
            null,
            playbackInfo.color,
            playbackInfo.channelLogo
        )
    }

    fun schedulePreview(item: ContentItem2) {
        // Nothing is scheduled when previews are disabled, the host is not RealMainActivity, or
        // player previews are off.
        if (!DpConverter.isPreviewDisabled(context)) {
            // Walks up the ContextWrapper chain to find the hosting activity
            var activityContext: Context? = context
            while (true) {
                // An Activity is itself a ContextWrapper, so this loop can reach it; a context
                // outside any wrapper chain ends with null and no trailer.
                if (activityContext !is ContextWrapper) {
                    activityContext = null
                    break
                }
                if (activityContext is Activity) {
                    break
                }
                activityContext = activityContext.baseContext
            }
            if (activityContext is RealMainActivity && PreviewSettings.isPlayerPreviewEnabled()) {
                // Each call creates a new Timer whose single task fires after 1000 ms on the
                // timer's own thread; keeping it in hideTimer lets releasePlayer cancel it.
                val timer = Timer()
                hideTimer = timer
                timer.schedule(TrailerTimerTask(2, this, item), 1000L)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Pausing stops playback and drops any unsent stats hit, so a paused screen reports
        // nothing.
        releasePlayer()
        pendingRunnable?.let { removeCallbacks(it) }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Stopping cancels the view model's scope, ending any detail load still running.
        presenter.cancel()
    }

    override fun onResume(owner: LifecycleOwner) {
        fullscreenAsked = false
    }

    fun releasePlayer() {
        // Called on every rebind, so an earlier detail load is cancelled before the next item's
        // starts.
        presenter.cancel()
        hideTimer?.apply {
            // purge drops cancelled tasks, and clearing the field makes a second call skip this
            // block.
            cancel()
            purge()
            hideTimer = null
        }
        // The player is left running while picture-in-picture is active or starting under either
        // manager; playerActive is still cleared at the end, so a later call does not stop it.
        if (playerActive
            && !PlayerManager.isInPipMode()
            && !playerPipManager.isPipEnteringOrActive()
        ) {
            Log.i("CategoryPreview", "release player")
            // The v2 path stops through the controller and clears layout callbacks; otherwise
            // PlayerManager stops and releases the player.
            if (isPlayerV2Enabled()) {
                playerController.stopPlayer()
                LayoutUtils.run { binding.contentLayout.clearPendingCallbacks() }
            } else {
                PlayerManager.stopAndRelease()
            }
            // Clears the player's views and background color from the content layout.
            binding.contentLayout.removeAllViews()
            binding.contentLayout.setBackgroundColor(Color.TRANSPARENT)
        }
        playerActive = false
    }
}
