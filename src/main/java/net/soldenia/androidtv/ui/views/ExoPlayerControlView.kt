/*
 * Draws a TV player's control overlay (time bar, start and end time texts, programme title and
 * action buttons) and turns remote keys into seek requests. Programme data arrives through
 * bindProgramData for the bound programme and previewProgramData for a pending one; the ring dates
 * they copy into startDate/endDate drive every live and timeshift computation. updateTimeBar reads
 * PlayerManager's position/duration pair and pushes a full timeline into the time bar; show starts
 * a one-second Timer running a ControlsTickTask, and hide or a GONE visibility cancels it. Seeks
 * pass checkActionAllowed and then performSeek, which hands a computed position to the
 * PlayerControls listener. setSeeking and restoreControls switch a compact scrubbing layout on and
 * off, tracked by controlsHidden.
 */
package net.soldenia.androidtv.ui.views

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import playback.PlayerErrorType
import app.dispatch3.ActionAllowed
import app.dispatch3.ActionRestricted
import app.dispatch3.ActionsAvailability
import app.dispatch3.DisabledReason
import app.dispatch3.DisabledState
import app.dispatch3.PlayerControls
import app.dispatch3.PlayerStreamData
import app.dispatch3.SeekTarget
import app.dispatch3.SeekStartTarget
import app.dispatch3.SeekStepTarget
import net.soldenia.androidtv.ui.views.ControlsVisibilityListener
import net.soldenia.androidtv.ui.views.GuideView
import app.player4.LivePlayerViewModel
import formatting.TimeFormatter
import formatting.formatTime
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.util.Log
import android.util.Rational
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import actions.ActionsParser
import app.tv.ui.ControlsTickTask
import app.tv.ui.ExoPlayerControlCallback
import app.tv.ui.PlayerKeyEventHandler
import java.util.Date
import java.util.Timer
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.ExoPlayerControlViewBinding
import net.soldenia.androidtv.ui.player.PlayerActivity2
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider
import app.player8.StreamDurationHelper
import player.TimeBarListener
import app.ui.base.ImageLoader
import app.thumbnails2.ThumbnailsData
import extensions.showToastText
import player.tracks.TracksFragment

/**
 * Passes attrs to both trailing GuideView parameters. The init block registers the view with its
 * time bar through setCustomListener and adds it to its own visibilityListeners, so
 * onVisibilityChange receives its visibility changes.
 */
class ExoPlayerControlView(
    context: Context,
    attrs: AttributeSet?,
) : GuideView(context, attrs, attrs), TimeBarListener, ControlsVisibilityListener {

    // Data
    var pendingSeekMs: Long? = null
    /**
     * Set only from startProgressTimer's result, in show and stopPlayback, and reset to null by
     * cancelProgressTimer; show checks it for null so a second timer is not stacked on a running
     * one.
     */
    private var progressTimer: Timer? = null
    /**
     * Last scrub position from onScrubMove/onScrubStop; updateThumbnails rounds it to pick the
     * centre thumbnail.
     */
    private var seekPositionMs: Long = 0L
    /**
     * Host screen. Null makes actionsAvailability report every action disabled, and several paths
     * cast it to PlayerActivity2.
     */
    var playerControlsListener: PlayerControls? = null
    /**
     * Copied from ring data by bindProgramData and previewProgramData; null or a non-positive time
     * makes isProgramTimeValid false and null makes isTimeshiftBufferAvailable false.
     */
    internal var startDate: Date? = null
    internal var endDate: Date? = null

    /**
     * Programme currently bound; in this class only bindProgramData assigns it.
     */
    var data: PlayerStreamData? = null

    /**
     * Programme being previewed. onScrubStop binds it; hide and show drop it and rebind data;
     * restoreControls clears it.
     */
    private var pendingData: PlayerStreamData? = null

    var thumbnailsCallback: ((Long, Int) -> Unit)? = null
        set(value) {
            field = value
            // With a thumbnail callback the seek text is written into seekInformations by
            // setSeeking and onScrubMove, so the time bar's own seek text is switched off; setting
            // null switches it back on.
            binding.timeBar.showSeekText = value == null
        }
    var requestSeekNextProgram: ((Any?) -> Unit)? = null
    var requestSeekPreviousProgram: ((Any?) -> Unit)? = null
    /**
     * Set by setSeekDescription; together with a non-live stream it makes canShowNpvrButtons true.
     */
    private var vodSeekEnabled = false

    /**
     * Changed only through setSeeking, which mirrors it into timeBar.scrubbing.
     */
    private var seeking = false
    /**
     * True while setSeeking's compact layout is on; restoreControls does nothing while it is
     * false.
     */
    private var controlsHidden = false

    /**
     * Built on first access through ExoPlayerControlCallback with key 0, so the init block is the
     * first to inflate it.
     */
    private val binding: ExoPlayerControlViewBinding by lazy(ExoPlayerControlCallback(this, 0) as () -> ExoPlayerControlViewBinding)

    var adBreaks: List<Long> = emptyList()
        set(value) {
            field = value
            // Replaces the contents of the time bar's own list instead of the list reference;
            // invalidate makes the bar redraw the new markers.
            binding.timeBar.adBreaks.apply {
                clear()
                addAll(value)
            }
            binding.timeBar.invalidate()
        }

    /**
     * Gate for both seek icons in updateSeekButtons: false disables them whatever the position.
     */
    internal var seekEnabled = true
    /**
     * One StreamDurationHelper is shared by timeBarHelper (directly and through TimeSource) and
     * performSeek, so both read the same durations.
     */
    private val seekTimeHelper = StreamDurationHelper()
    private val timeBarHelper =
        TimeBarHelper(seekTimeHelper, TimeSource(seekTimeHelper))

    /**
     * Filled lazily through ExoPlayerControlCallback with key 2; featuredControlButtons uses key
     * 3, and show leaves buttons in that second list untouched.
     */
    private val controlButtons: List<View> by lazy(ExoPlayerControlCallback(this, 2) as () -> List<View>)

    private val featuredControlButtons: List<View> by lazy(ExoPlayerControlCallback(this, 3) as () -> List<View>)

    /**
     * Needs the picture-in-picture system feature and a manufacturer string that does not contain
     * NVIDIA after uppercasing, so "nvidia" also matches and hides the button.
     */
    private val supportsPipButton =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            Build.MANUFACTURER.uppercase().contains("NVIDIA").not()

    /**
     * Controls hide after 5000 ms of inactivity.
     */
    init {
        setShowTimeoutMs(5000)
        binding.timeBar.liveTextSize = 10.0f
        binding.timeBar.seekTextSize = 16.0f
        binding.timeBar.setCustomListener(this)
        // subtitlesButton carries the play/pause icon (see updatePlayPauseIcon), so its click goes
        // through onPlayPauseClick and its action check.
        binding.subtitlesButton.setOnClickListener { onPlayPauseClick(this) }
        binding.rewindButton.setOnClickListener { startOver() }
        // Back to live: the screen hides the controls and returns to the live edge (the screen
        // has no confirmation step before it).
        binding.nextButton.setOnClickListener { playerControlsListener?.onPlaybackEnded() }
        binding.fastForwardButton.setOnClickListener { stopPlayback() }
        binding.playPauseButton.setOnClickListener { playerControlsListener?.showLoading() }
        binding.optionsButton.setOnClickListener { showTracks() }
        binding.audioButton.setOnClickListener { onNpvrButtonClick(this) }
        binding.castButton.setOnClickListener { playerControlsListener?.onPlaybackEnded() }
        binding.settingsButton.setOnClickListener { enterPictureInPicture() }
        // The picture-in-picture entry is hidden from the start when the device does not qualify.
        binding.settingsButton.visibility = if (supportsPipButton) VISIBLE else GONE
        // Registering itself lets onVisibilityChange cancel the progress timer when the overlay
        // goes GONE.
        visibilityListeners.add(this)
    }

    // Computed
    private val actionsAvailability: ActionsAvailability
        get() {
            // The listener resolves availability for the bound channel; with data null it receives
            // a null channel.
            val listener = playerControlsListener
            if (listener != null) {
                return listener.resolveChannel(data?.channelData)
            }
            // Without a listener, all three states are DisabledState with CONFIG, so
            // checkActionAllowed refuses, and because the listener is null no toast is shown.
            val reason = DisabledReason.CONFIG
            return ActionsAvailability(DisabledState(reason), DisabledState(reason), DisabledState(reason))
        }

    internal val isTimeshiftBufferAvailable: Boolean
        get() {
            // Example: start 20 minutes ago and a 30-minute duration give elapsed 1,200,000 <
            // 1,800,000, true; a zero duration falls back to the OTT buffer length instead.
            val startDate = startDate ?: return false
            val duration = PlayerManager.getCurrentStreamInfos().second
            val elapsed = TimeProvider.currentTimeMillis - startDate.time
            return (duration == 0L && elapsed < PlayerManager.OTT_TIME_SHIFT_BUFFER_DURATION_MS) ||
                elapsed < duration
        }
    /**
     * NPVR buttons appear only for non-live streams once setSeekDescription has enabled them.
     */
    private val canShowNpvrButtons: Boolean
        get() = !isLive && vodSeekEnabled
    /**
     * Strictly before now; a null end date means the programme is never over.
     */
    internal val isProgramOver: Boolean
        get() {
            val endDate = endDate
            return endDate != null && endDate.time < TimeProvider.currentTimeMillis
        }
    /**
     * Both dates must be present and positive epoch milliseconds.
     */
    private val isProgramTimeValid: Boolean
        get() = startDate?.time?.takeIf { it > 0L } != null &&
            endDate?.time?.takeIf { it > 0L } != null
    private val isLive: Boolean
        get() = data?.isLiveStream == true
    /**
     * Example: start 10:00 and now 10:25 give 1,500,000 ms elapsed; without valid times the
     * helper's live or VOD duration is used.
     */
    private val timeBarLiveTimeMs: Long
        get() {
            val isLive = isLive
            val isProgramTimeValid = isProgramTimeValid
            val startDate = startDate
            if (isProgramTimeValid) {
                return TimeProvider.currentTimeMillis - (startDate?.time ?: 0L)
            }
            return timeBarHelper.holder.getDurationMs(isLive)
        }
    /**
     * Null for VOD; for live the programme start, or now minus the helper's live duration when the
     * times are invalid.
     */
    private val timeBarStartDate: Date?
        get() {
            val isLive = isLive
            val isProgramTimeValid = isProgramTimeValid
            val startDate = startDate
            val now = TimeProvider.currentTimeMillis
            if (isLive) {
                if (isProgramTimeValid) {
                    return startDate
                }
                return Date(now - timeBarHelper.holder.getDurationMs(true))
            }
            return null
        }
    /**
     * Live shows the wall-clock start of the window as a clock time; VOD shows the current
     * playback position.
     */
    private val startTimeText: String
        get() {
            val isLive = isLive
            val isProgramTimeValid = isProgramTimeValid
            val startDate = startDate
            val now = TimeProvider.currentTimeMillis
            val holder = timeBarHelper.holder
            if (isLive) {
                return LivePlayerViewModel.formatTime(
                    if (isProgramTimeValid) startDate?.time ?: 0L else now - holder.getDurationMs(true),
                    false
                )
            }
            return holder.getPositionMs(false).formatTime(TimeFormatter.TIMING)
        }
    /**
     * For VOD the remaining time is passed as a negative value: position 60,000 and duration
     * 300,000 give -240,000 ms. Live shows the programme end, or now.
     */
    private val endTimeText: String
        get() {
            val isLive = isLive
            val isProgramTimeValid = isProgramTimeValid
            val endDate = endDate
            val now = TimeProvider.currentTimeMillis
            if (isLive) {
                return LivePlayerViewModel.formatTime(if (isProgramTimeValid) endDate?.time ?: 0L else now, false)
            }
            val holder = timeBarHelper.holder
            return (holder.getPositionMs(false) - holder.getDurationMs(false)).formatTime(TimeFormatter.TIMING)
        }

    // Functions

    fun setSeekDescription(seekDescription: String?, enabled: Boolean) {
        // The flag is always updated; a null description leaves both the fast-forward description
        // and timeText unchanged.
        vodSeekEnabled = enabled
        seekDescription?.let {
            binding.fastForwardButton.contentDescription = it
            binding.timeText.text = it
        }
    }

    /**
     * When paused exactly at the end (position == duration), a pending seek time replaces the
     * clock as "now", so the bar stays at the requested point.
     */
    fun computeCurrentPositionMs(duration: Long, position: Long, pendingUpdate: Boolean): Long {
        val now = if (!PlayerManager.isPlaying() && position == duration) {
            pendingSeekMs ?: TimeProvider.currentTimeMillis
        } else {
            TimeProvider.currentTimeMillis
        }
        val isLive = isLive
        val isProgramTimeValid = isProgramTimeValid
        val startDate = startDate

        if (isLive) {
            // The live position is kept as a seconds counter, resynchronised when needed
            if (timeBarHelper.currentSeconds <= 0L || timeBarHelper.needsResync) {
                val positionMs = timeBarHelper.computePositionMs(true, isProgramTimeValid, startDate, now)
                timeBarHelper.currentSeconds = positionMs.milliseconds.inWholeSeconds
                timeBarHelper.needsResync = false
            }
            // The counter advances by one second only on a ticking, pending update: 120 becomes
            // 121 and the result is 121,000 ms. Otherwise the stored value is returned unchanged;
            // a counter at or below zero or a resync request recomputes it first.
            val seconds = if (timeBarHelper.isTicking && pendingUpdate) {
                ++timeBarHelper.currentSeconds
            } else {
                timeBarHelper.currentSeconds
            }
            return seconds.seconds.inWholeMilliseconds
        }
        // VOD positions are recomputed from the helper on every call, with no counter.
        return timeBarHelper.computePositionMs(false, isProgramTimeValid, startDate, now)
    }

    /**
     * Does nothing without a listener. The listener receives the computed position, the seek
     * target, the key handler, a callback and a lambda that shows or hides infoText.
     */
    fun performSeek(operation: SeekTarget, handler: (Any?) -> Any?) {
        val (position, duration) = PlayerManager.getCurrentStreamInfos()
        playerControlsListener?.let { listener ->
            val positionMs = if (isLive) {
                val now = if (!PlayerManager.isPlaying() && position == duration) {
                    pendingSeekMs ?: TimeProvider.currentTimeMillis
                } else {
                    TimeProvider.currentTimeMillis
                }
                // Start of the timeshift window
                val windowStart = now - seekTimeHelper.getCurrentStreamDuration(isLive)
                // Live position is stream duration plus window start: now N, current duration
                // 3,600,000 and stream duration 3,000,000 give N - 600,000.
                seekTimeHelper.getStreamDuration(isLive) + windowStart
            } else {
                seekTimeHelper.getStreamDuration(isLive)
            }
            listener.showPlayback(
                positionMs,
                operation,
                handler,
                ExoPlayerControlCallback(this, 1),
                { showInfoText(this, it as String?) }
            )
        }
    }

    fun clearProgramTexts() {
        binding.topBar.subtitleText.text = ""
        binding.topBar.titleText.text = ""
    }

    /**
     * Safe to call repeatedly; nulling the field lets the next show start a fresh timer.
     */
    fun cancelProgressTimer() {
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
    }

    /**
     * The caller owns the returned timer; show and stopPlayback store it in progressTimer so it
     * can be cancelled later.
     */
    fun startProgressTimer(): Timer {
        val timer = Timer()

        val (position, duration) = PlayerManager.getCurrentStreamInfos()
        // The position goes to the task in a mutable LongRef box rather than as a plain Long.
        val positionRef = Ref.LongRef()
        positionRef.element = position

        // Position equal to duration at start is flagged as first loading for the task.
        val isFirstLoading = positionRef.element == duration

        // Delay 0 runs the first tick at once, then every 1,000 ms at a fixed rate.
        timer.scheduleAtFixedRate(
            ControlsTickTask(
                isFirstLoading,
                positionRef,
                this,
                duration
            ),
            0,
            1_000,
        )

        return timer
    }

    /**
     * pendingPositionMs, when given, replaces the current position as the seek point drawn on the
     * bar.
     */
    fun updateTimeBar(pendingPositionMs: Long?) {
        val now = TimeProvider.currentTimeMillis
        val (position, duration) = PlayerManager.getCurrentStreamInfos()
        val initialNow = computeCurrentPositionMs(duration, position, pendingUpdate = false)
        binding.durationText.text = startTimeText
        binding.subtitleText.text = endTimeText

        val isPlayerLive = PlayerManager.isLive

        // Uses PlayerManager.isLive (playback at the live edge), not this view's isLive (stream
        // type), so the back-to-live controls are disabled once at the edge.
        binding.nextButton.isEnabled = isPlayerLive.not()
        binding.liveText.isEnabled = isPlayerLive.not()

        val startTime = (startDate?.time ?: 0L)
        // Example: now 10:30, duration 20 minutes and start 10:00 give realDuration 10:10 and
        // liveDuration 600,000 ms; a one-hour duration gives 9:30, before the start, so 0.
        // Position and duration both zero use the OTT buffer length.
        val realDuration =
            now - (
                if (position == 0L && duration == 0L)
                    PlayerManager.OTT_TIME_SHIFT_BUFFER_DURATION_MS
                else duration
                )
        val liveDuration = if (this.isLive && startTime != 0L && realDuration >= startTime)
            realDuration - startTime else 0L

        // A previewed programme's duration takes priority over the bound one's, so the bar scales
        // to the programme being browsed.
        binding.timeBar.updateTimeline(
            data?.isLiveStream == true,
            computeDurationMs(pendingData ?: data),
            timeBarStartDate,
            timeBarLiveTimeMs,
            computeCurrentPositionMs(duration, position, pendingUpdate = false),
            liveDuration,
            pendingPositionMs ?: initialNow
        )

        // Logo shows only for live streams whose start still lies inside the timeshift buffer.
        binding.logo.isVisible = isLive && isTimeshiftBufferAvailable

        // Right cap image (arrow or blocked image)
        binding.rightIcon.run {
            isVisible = isLive && isProgramOver
            if (isLive) {
                setImageResource(
                    pendingData?.progressRingData?.startDate?.let {
                        // A preview that starts earlier than the bound programme gets the blocked
                        // image; no preview, or a later one, keeps the arrow.
                        if (it.before(data?.progressRingData?.startDate)) {
                            R.drawable.ic_player_blocked
                        } else {
                            R.drawable.ic_arrow_forward_3
                        }
                    } ?: R.drawable.ic_arrow_forward_3
                )
            }
        }
    }

    /**
     * Validity comes from this view's startDate/endDate, but the span from the given data's ring
     * dates: 10:00 to 11:00 gives 3,600,000 ms.
     */
    private fun computeDurationMs(data: PlayerStreamData?): Long {
        val isLive = isLive
        val isProgramTimeValid = isProgramTimeValid
        val startDate = data?.progressRingData?.startDate
        val endDate = data?.progressRingData?.endDate

        return when {
            isProgramTimeValid && startDate != null && endDate != null ->
                endDate.time - startDate.time
            else -> timeBarHelper.holder.getDurationMs(isLive)
        }
    }

    /**
     * Only GONE stops the timer; INVISIBLE keeps it running.
     */
    override fun onVisibilityChange(visibility: Int) {
        if (visibility == View.GONE) {
            cancelProgressTimer()
        }
    }

    /**
     * Handles key down event on the group of "seekable" items
     * @return true if consumed, false otherwise
     */
    fun handleSeekKey(keyCode: Int): Boolean {
        // Keys other than left and right are not consumed; a refused seek is still consumed so the
        // key goes no further.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false
        }
        if (checkActionAllowed(PlayerErrorType.SEEK).not()) return true
        show()
        binding.timeBar.requestFocus()
        setSeeking(true)
        return true
    }

    /**
     * super.show refreshes the base timeout without this class's show, which would reset seeking
     * and rebind data.
     */
    fun onScrubMove(positionMs: Long) {
        setSeeking(true)
        super.show()
        seekPositionMs = positionMs
        binding.seekInformations.seekText.text = positionMs.formatTime(TimeFormatter.TIMING)
        // Thumbnails are requested only while the compact scrubbing layout is on.
        if (controlsHidden) {
            thumbnailsCallback?.invoke(positionMs, 5)
        }
        updateSeekButtons()
    }

    /**
     * Records the final position, then applies it unless it lies beyond the stream.
     */
    fun onScrubStop(positionMs: Long, hideAfterSeek: Boolean) {
        setSeeking(false)
        seekPositionMs = positionMs
        timeBarHelper.updateSeekTimeState(positionMs)
        binding.seekInformations.seekText.text = positionMs.formatTime(TimeFormatter.TIMING)
        val duration = PlayerManager.getCurrentStreamInfos().second
        val isLive = isLive
        val isProgramTimeValid = isProgramTimeValid
        val startDate = startDate
        // Distance from the live edge once the seek is applied
        val offsetMs = (
            if (isLive && isProgramTimeValid) TimeProvider.currentTimeMillis - (startDate?.time ?: 0L)
            else timeBarHelper.timeSource.holder.getDurationMs(isLive)
            ) - positionMs
        // Example: start 10:00, now 10:30, position 1,200,000 gives offset 600,000. A nonzero
        // duration smaller than the offset returns here, before updateProgress, without binding
        // the preview.
        if (duration != 0L && offsetMs > duration) {
            return
        }
        playerControlsListener?.updateProgress(positionMs, offsetMs)
        // The preview is committed only after a seek has been applied.
        pendingData?.let {
            pendingData = null
            bindProgramData(it)
        }
        updateSeekButtons()
        updatePlayPauseIcon()
        // hideAfterSeek closes the overlay; otherwise the base show restarts its timeout.
        if (hideAfterSeek) {
            hide()
            return
        }
        super.show()
    }

    // onKey listener
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Every key up refreshes the base show timeout first.
        super.show()

        // The seeking branch runs without checkActionAllowed; the branch for a focused seek icon
        // checks it and consumes the key when refused.
        return when {
            (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
                keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) && seeking -> {
                performSeek(SeekStartTarget(PlayerManager.isLive), PlayerKeyEventHandler(this, event, 0))
                true
            }
            (binding.leftIcon.isFocused || binding.thumbnail.isFocused) &&
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (checkActionAllowed(PlayerErrorType.SEEK).not()) return true
                performSeek(SeekStartTarget(PlayerManager.isLive), PlayerKeyEventHandler(this, event, 1))
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Every branch except the default consumes the key, including refused seeks.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        super.show()
        return when {
            // Media rewind always step-seeks, but D-pad left step-seeks only while the time bar
            // has focus.
            keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
                (binding.timeBar.isFocused && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -> {
                if (checkActionAllowed(PlayerErrorType.SEEK)) {
                    performSeek(SeekStepTarget(PlayerManager.isLive), PlayerKeyEventHandler(this, event, 2))
                }
                true
            }
            keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ||
                (binding.timeBar.isFocused && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) -> {
                if (checkActionAllowed(PlayerErrorType.SEEK)) {
                    performSeek(SeekStepTarget(PlayerManager.isLive), PlayerKeyEventHandler(this, event, 3))
                }
                true
            }
            // Centre on the focused icons starts a seek whose handler replays a synthetic rewind
            // or fast-forward key into the time bar.
            binding.leftIcon.isFocused && keyCode == KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (checkActionAllowed(PlayerErrorType.SEEK)) {
                    performSeek(SeekStartTarget(PlayerManager.isLive), { seekBackward(this) })
                }
                true
            }
            binding.thumbnail.isFocused && keyCode == KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (checkActionAllowed(PlayerErrorType.SEEK)) {
                    performSeek(SeekStartTarget(PlayerManager.isLive), { seekForward(this) })
                }
                true
            }
            // Centre while seeking is swallowed here so onKeyUp can confirm the seek.
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER && seeking -> true
            // Back closes the overlay instead of leaving the screen.
            keyCode == KeyEvent.KEYCODE_BACK -> {
                hide()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Checks if the given action is allowed
     * @return true if allowed
     */
    private fun checkActionAllowed(errorType: PlayerErrorType): Boolean {
        // Only timeShifting availability is checked; errorType just selects the error toast.
        // When the action is refused, the listener is cast to PlayerActivity2, so any other
        // listener type fails there.
        when (val action = actionsAvailability.timeShifting) {
            is DisabledState -> {
                // Example: DisabledState gives an error toast with its reason and false,
                // ActionRestricted gives the generic toast and false, and any other state, such as
                // ActionAllowed, gives true.
                playerControlsListener?.let {
                    (it as PlayerActivity2).showErrorToast(errorType, action.reason)
                }
                return false
            }
            ActionRestricted -> {
                playerControlsListener?.let {
                    (it as PlayerActivity2).showToast()
                }
                return false
            }
            else -> {
                return true
            }
        }
    }

    /**
     * Hiding reverts a preview: the pending programme is dropped and the bound one rebound so
     * texts and dates match playback again.
     */
    override fun hide() {
        super.hide()
        pendingData?.run {
            pendingData = null
            data?.let {
                bindProgramData(it)
            }
        }
        cancelProgressTimer()
    }

    override fun show() {
        // Vod barker or ad playback forces the overlay shut and skips starting the timer.
        if (PlayerManager.isVodBarker() || PlayerManager.isPlayingAd()) {
            hideImmediately()
            return
        }

        // Order matters: seeking is reset and controls restored before visibility is recomputed
        // from isLive and canShowNpvrButtons.
        super.show()
        setSeeking(false)
        restoreControls()
        updatePlayPauseIcon()
        updateSeekButtons()
        binding.timeBar.scrubbing = false
        binding.topBar.clock.isVisible = isLive
        binding.nextButton.isVisible = isLive
        binding.liveText.isVisible = isLive
        binding.fastForwardButton.isVisible = canShowNpvrButtons
        binding.timeText.isVisible = canShowNpvrButtons
        binding.audioButton.isVisible =
            data?.menuActionsToShow?.npvr == true && SharedPrefService.hasFeature(Feature.NPVR)
        binding.castButton.isVisible = false

        binding.settingsButton.isVisible = supportsPipButton

        // Featured buttons keep whatever visibility they already have.
        controlButtons.forEach {
            if (!featuredControlButtons.contains(it)) {
                it.visibility = View.VISIBLE
            }
        }
        // Focus lands on the play/pause button each time the overlay opens.
        binding.subtitlesButton.requestFocus()
        timeBarHelper.updateSeekTimeState(isPlaying = PlayerManager.isPlaying())
        updateSeekTime(this)
        // A preview left over from earlier is discarded by rebinding the bound programme.
        pendingData?.let {
            data?.let {
                bindProgramData(it)
            }
        }
        pendingData = null
        // A running timer is reused, so repeated show calls do not stack timers.
        if (progressTimer == null) {
            progressTimer = startProgressTimer()
        }
    }

    /**
     * Lets companion functions reach GuideView's show, bypassing this class's override.
     */
    private fun showBase() {
        super.show()
    }

    /**
     * The rewind button starts the programme over. This screen's feature list has no start-over
     * flag: the player screen checks that timeshifting is allowed, and shows its error toast if not.
     */
    private fun startOver() {
        data?.let { playerControlsListener?.showChannel(it, null) }
    }

    /** Stops the playback, then restarts the progress timer, whose first tick runs at once. */
    private fun stopPlayback() {
        playerControlsListener?.clearPlayback()
        cancelProgressTimer()
        progressTimer = startProgressTimer()
    }

    /** Opens the tracks screen in the right panel. Any host other than PlayerActivity2 throws. */
    private fun showTracks() {
        playerControlsListener?.let { (it as PlayerActivity2).showRightPanel(TracksFragment()) }
    }

    /**
     * Enters picture-in-picture with the programme's title when the app-op allows it (mode 0,
     * MODE_ALLOWED; a missing AppOpsManager counts as denied). Otherwise the system's
     * picture-in-picture settings open, with a toast telling why.
     */
    private fun enterPictureInPicture() {
        playerControlsListener?.let { controls ->
            val programInfo = data
            val activity = controls as PlayerActivity2
            val sdkInt = Build.VERSION.SDK_INT
            val appOpsManager = activity.getSystemService(AppOpsManager::class.java)
            // From Android Q on, the unsafe variant is the non-deprecated check; earlier releases
            // use checkOpNoThrow.
            val pipAllowed = appOpsManager != null && if (sdkInt >= Build.VERSION_CODES.Q) {
                appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", Process.myUid(), activity.packageName) == AppOpsManager.MODE_ALLOWED
            } else {
                appOpsManager.checkOpNoThrow("android:picture_in_picture", Process.myUid(), activity.packageName) == AppOpsManager.MODE_ALLOWED
            }
            if (pipAllowed) {
                try {
                    val builder = PictureInPictureParams.Builder()
                    // Title and subtitle are set only on API 33 and later.
                    if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                        builder.setTitle(programInfo?.title)
                        builder.setSubtitle(programInfo?.subtitle)
                    }
                    // The window uses a fixed 16:9 aspect ratio.
                    val params = builder.setAspectRatio(Rational(16, 9)).build()
                    // The flag says whether the system actually entered the mode.
                    PlayerManager.setInPipMode(activity.enterPictureInPictureMode(params))
                } catch (e: Exception) {
                    // A failed entry is only logged, and PlayerManager's flag is left unchanged.
                    Log.e("PlayerActivity", "onPipSelect: ", e)
                }
            } else {
                // Opens the system picture-in-picture settings page before the explanatory toast.
                activity.startActivity(Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS"))
                val message = activity.getString(
                    R.string.picture_in_picture_error,
                    activity.getString(R.string.picture_in_picture_disabled_reason)
                )
                activity.showToastText(message, true)
            }
        }
    }

    /**
     * Reads PlayerManager.isPlaying at call time, so callers run it after any play state change.
     */
    fun updatePlayPauseIcon() {
        binding.apply {
            if (PlayerManager.isPlaying()) {
                subtitlesButton.setImageResource(R.drawable.ic_pause)
                subtitlesButton.contentDescription = resources.getText(R.string.btn_pause)
            } else {
                subtitlesButton.setImageResource(R.drawable.ic_play)
                subtitlesButton.contentDescription = resources.getText(R.string.btn_play)
            }
        }
    }

    fun updateSeekButtons() {
        binding.apply {
            val (position, duration) = PlayerManager.getCurrentStreamInfos()
            // Backward seek needs an unknown (zero) duration or more than 10 s played.
            leftIcon.isEnabled =
                (duration == 0L || position > 10 * 1_000L) && seekEnabled
            // Forward seek needs more than 400 ms remaining for live or 10,000 ms for VOD: VOD at
            // 295,000 of 300,000 leaves 5,000 and is disabled.
            thumbnail.isEnabled =
                ((duration - position) > (if (isLive) 400 else 10_000) && seekEnabled)
            // D-pad right moves to the forward icon, then to the back-to-live button, else stays
            // on the same button.
            subtitlesButton.nextFocusRightId = when {
                thumbnail.isEnabled -> thumbnail.id
                nextButton.isEnabled -> nextButton.id
                else -> subtitlesButton.id
            }
        }
    }

    fun restoreControls() {
        // Undoes setSeeking's compact layout; without it nothing is touched.
        if (!controlsHidden) return
        controlsHidden = false
        binding.apply {
            topBar.root.visibility = VISIBLE
            controlButtons.forEach {
                it.visibility = VISIBLE
            }
            settingsButton.visibility = if (supportsPipButton) VISIBLE else GONE
            controls.visibility = VISIBLE

            // Update the visibility for the aligned buttons
            nextButton.isVisible = isLive
            liveText.isVisible = isLive
            fastForwardButton.isVisible = canShowNpvrButtons
            timeText.isVisible = canShowNpvrButtons
            audioButton.isVisible =
                data?.menuActionsToShow?.npvr == true && SharedPrefService.hasFeature(Feature.NPVR)
            castButton.isVisible = false

            // Reset seek display
            seekInformations.apply {
                seekText.isVisible = false
                arrowOne.isVisible = false
                arrowTwo.isVisible = false
                arrowThree.isVisible = false
                arrowFour.isVisible = false
                arrowFive.isVisible = false
            }

            // The no-argument updateTimeline is called once the seek display is reset.
            timeBar.updateTimeline()
        }
        // Clears the preview without rebinding the bound programme.
        pendingData = null
    }

    /**
     * Bind given data to the views of this layout.
     */
    fun bindProgramData(data: PlayerStreamData) {
        // Dates are reset first so a programme without ring data leaves no stale start or end.
        binding.topBar.progressRing.isVisible = data.progressRingData != null
        startDate = null
        endDate = null

        binding.topBar.progressRing.let { progress ->

            data.progressRingData?.let { _data ->
                progress.update(
                    ImageLoader(_data.channelLogoSize),
                    _data.startDate,
                    _data.endDate,
                    ActionsParser.pairOrNull(
                        _data.startDate,
                        _data.endDate
                    )?.let { (startTime, endTime) ->
                        val now = TimeProvider.currentTimeMillis
                        // The ring receives now only for a live programme that is on air: start
                        // 10:00, end 11:00, now 10:15 passes now; any other case passes null.
                        now.takeIf {
                            data.isLiveStream &&
                                startTime.time <= now &&
                                endTime.time > now
                        }
                    },
                    _data.color,
                    _data.channelLogo
                )
                startDate = _data.startDate
                endDate = _data.endDate
            }
        }

        binding.topBar.apply {
            // Title falls back to channel name, then to the live programmes label.
            subtitleText.text = data.title ?: data.channelName ?: resources.getString(R.string.home_live_programs_title)
            CategoryPreview.setTextOrHide(titleText, data.subtitle)
        }

        // data is set before updateSeekTime so the bar is computed from the new programme.
        this.data = data
        // Update timebar
        updateSeekTime(this)
    }

    fun previewProgramData(pending: PlayerStreamData) {
        // The same diffusion as the current preview is ignored; the first preview of the bound
        // programme still goes through.
        if (pending.diffusionId == pendingData?.diffusionId) {
            return
        }
        val ringData = pending.progressRingData
        // Previews are compared with the previous preview when there is one, else with the bound
        // programme.
        val referenceStart =
            pendingData?.progressRingData?.startDate ?: data?.progressRingData?.startDate
        val isBefore = ringData?.startDate?.let { it.before(referenceStart) } == true
        val isAfter = ringData?.startDate?.let { it.after(referenceStart) } == true

        pendingData = pending
        binding.topBar.apply {
            subtitleText.text = pending.title ?: pending.channelName ?: resources.getString(R.string.home_live_programs_title)
            CategoryPreview.setTextOrHide(titleText, pending.subtitle)
        }
        // Dates are overwritten only when the preview has ring data; otherwise the previous dates
        // stay.
        if (ringData != null) {
            startDate = ringData.startDate
            endDate = ringData.endDate
        }
        // Resets the seek stepper to step 0 and normal speed for the new programme.
        binding.timeBar.seekStepper.apply {
            step = 0
            speed = 1.0f
        }
        // An earlier programme seeks to its full duration (its end), a later one to 0 (its start);
        // a null keeps the current position.
        val seekTime = when {
            isBefore -> computeDurationMs(pending)
            isAfter -> 0L
            else -> null
        }
        updateTimeBar(seekTime)
        updateSeekButtons()
    }

    /**
     * An out-of-range index clears and hides the view; an in-range one is visible only while
     * seeking.
     */
    private fun showThumbnail(thumbnails: List<ThumbnailsData>, index: Int, view: ImageView) {
        if (index >= 0 && index < thumbnails.size) {
            view.setImageBitmap(thumbnails[index].bitmap)
            view.visibility = if (seeking) VISIBLE else GONE
            return
        }
        view.setImageBitmap(null)
        view.visibility = GONE
    }

    fun updateThumbnails(thumbnails: List<ThumbnailsData>) {
        // Thumbnails are aligned on 10 seconds steps
        val step = 10_000.0
        // Example: 73,500 ms becomes floor(7.35) * 10,000 = 70,000.
        val roundedPosition = floor(seekPositionMs / step) * step
        // The first thumbnail at or after the rounded time is the centre; none found gives -1 and
        // nothing changes.
        val index = thumbnails.indexOfFirst { it.timeMs >= roundedPosition }
        if (index >= 0 && index < thumbnails.size) {
            val seekInformations = binding.seekInformations
            seekInformations.arrowOne.setImageBitmap(thumbnails[index].bitmap)
            seekInformations.arrowOne.visibility = if (seeking) VISIBLE else GONE
            // Two neighbours on each side fill the outer views; missing ones are hidden by
            // showThumbnail.
            showThumbnail(thumbnails, index - 2, seekInformations.arrowThree)
            showThumbnail(thumbnails, index - 1, seekInformations.arrowTwo)
            showThumbnail(thumbnails, index + 1, seekInformations.arrowFour)
            showThumbnail(thumbnails, index + 2, seekInformations.arrowFive)
        }
    }

    /**
     * Does nothing unless the state actually changes.
     */
    private fun setSeeking(isSeeking: Boolean) {
        if (isSeeking != seeking) {
            seeking = isSeeking
            binding.timeBar.scrubbing = isSeeking
            // The compact layout needs a thumbnail callback and a focused time bar; otherwise,
            // including on leaving seeking, restoreControls runs.
            if (isSeeking && thumbnailsCallback != null && binding.timeBar.isFocused) {
                if (!controlsHidden) {
                    controlsHidden = true
                    binding.topBar.root.visibility = GONE
                    binding.settingsButton.visibility = View.INVISIBLE
                    controlButtons.forEach { it.visibility = View.INVISIBLE }
                    binding.nextButton.isVisible = false
                    binding.liveText.isVisible = false
                    binding.fastForwardButton.isVisible = false
                    binding.timeText.isVisible = false
                    binding.audioButton.isVisible = false
                    binding.castButton.isVisible = false
                    binding.seekInformations.apply {
                        // The seek text shows only for non-live streams.
                        seekText.isVisible = !isLive
                    }

                    binding.timeBar.invalidate()

                    // Requests thumbnails for the bar's current seek time, then copies the bar's
                    // seek text.
                    thumbnailsCallback?.invoke(
                        binding.timeBar.seekTime,
                        5
                    )
                    binding.seekInformations.seekText.text = binding.timeBar.seekText
                }
            } else {
                restoreControls()
            }

            // With the bar focused, buttons that are not GONE are made invisible while seeking and
            // visible again after it.
            if (binding.timeBar.isFocused) {
                if (supportsPipButton) {
                    binding.settingsButton.visibility =
                        if (isSeeking) View.INVISIBLE else View.VISIBLE
                }
                controlButtons.forEach {
                    if (it.visibility != View.GONE) it.visibility =
                        if (isSeeking) View.INVISIBLE else View.VISIBLE
                }
            }
        }
    }

    companion object {

        /**
         * Companion helpers reach the private binding and members for callers that only hold the
         * view.
         */
        @JvmStatic
        fun getBindingOf(view: ExoPlayerControlView): ExoPlayerControlViewBinding = view.binding

        @JvmStatic
        fun showInfoText(view: ExoPlayerControlView, text: String?) {
            // A null text hides infoText; any other text shows it.
            view.binding.infoText.visibility = if (text != null) View.VISIBLE else View.GONE
            view.binding.infoText.text = text
        }

        @JvmStatic
        fun dispatchKeyUpToTimeBar(view: ExoPlayerControlView, event: KeyEvent) {
            view.binding.timeBar.handleKeyUp(event)
        }

        @JvmStatic
        fun dispatchButtonKeyUpToTimeBar(view: ExoPlayerControlView, event: KeyEvent) {
            view.binding.timeBar.handleKeyUp(event)
        }

        @JvmStatic
        fun onNpvrButtonClick(view: ExoPlayerControlView) {
            // A finished programme gets the past-programmes error before availability is checked.
            if (view.isProgramOver) {
                view.playerControlsListener?.let {
                    (it as PlayerActivity2).showErrorToast(PlayerErrorType.NPVR_PAST_PROGRAMS, DisabledReason.CONFIG)
                }
                return
            }
            // Allowed NPVR hides the controls; refusals toast as checkActionAllowed does.
            when (val action = view.actionsAvailability.npvr) {
                ActionAllowed -> view.playerControlsListener?.hideControls()
                is DisabledState -> view.playerControlsListener?.let {
                    (it as PlayerActivity2).showErrorToast(PlayerErrorType.NPVR, action.reason)
                }
                ActionRestricted -> view.playerControlsListener?.let {
                    (it as PlayerActivity2).showToast()
                }
            }
        }

        @JvmStatic
        fun dispatchKeyDownToTimeBar(view: ExoPlayerControlView, event: KeyEvent) {
            view.binding.timeBar.handleKeyDown(event)
        }

        /**
         * Seeks by feeding a synthetic fast-forward key down to the time bar, the same path as a
         * remote key.
         */
        @JvmStatic
        fun seekForward(view: ExoPlayerControlView) {
            view.binding.timeBar.handleKeyDown(
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
            )
        }

        /**
         * Six secondary buttons; getAllButtons returns thirteen.
         */
        @JvmStatic
        fun getSecondaryButtons(view: ExoPlayerControlView): List<View> = view.binding.run {
            listOf(nextButton, liveText, fastForwardButton, timeText, audioButton, castButton)
        }

        @JvmStatic
        fun seekBackward(view: ExoPlayerControlView) {
            view.binding.timeBar.handleKeyDown(
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND)
            )
        }

        /**
         * The bar's current seek time is passed as the pending position, so a redraw keeps the
         * seek point.
         */
        @JvmStatic
        fun updateSeekTime(view: ExoPlayerControlView) {
            view.updateTimeBar(view.binding.timeBar.seekTime)
        }

        @JvmStatic
        fun getAllButtons(view: ExoPlayerControlView): List<View> = view.binding.run {
            listOf(
                rewindButton,
                previousButton,
                nextButton,
                liveText,
                fastForwardButton,
                timeText,
                subtitlesButton,
                leftIcon,
                thumbnail,
                playPauseButton,
                optionsButton,
                audioButton,
                castButton
            )
        }

        @JvmStatic
        fun onPlayPauseClick(view: ExoPlayerControlView) {
            // The PAUSE type only picks the error toast; availability is still the timeshifting
            // state.
            if (!view.checkActionAllowed(PlayerErrorType.PAUSE)) return
            view.showBase()
            view.playerControlsListener?.hidePlayer()
            view.updatePlayPauseIcon()
            // The seek time state is refreshed from the play state read after hidePlayer.
            view.timeBarHelper.updateSeekTimeState(isPlaying = PlayerManager.isPlaying())
        }

        /**
         * Like the other dispatch helpers, forwards the event to the time bar unchanged.
         */
        @JvmStatic
        fun dispatchSeekKeyDownToTimeBar(view: ExoPlayerControlView, event: KeyEvent) {
            view.binding.timeBar.handleKeyDown(event)
        }
    }
}
