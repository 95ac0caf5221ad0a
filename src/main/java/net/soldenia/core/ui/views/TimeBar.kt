/*
 * Draws a media seek bar and turns D-pad, media-key and touch input into seek positions. The
 * track, buffered, played and live parts, ad-break ticks, thumb, seek label and live marker are
 * all drawn from a few millisecond values. Callers push those values through updateTimeline; every
 * invalidate() first runs updateGeometry to turn them into pixel paths and rectangles, and
 * onLayout supplies the bar's position and length. While scrubbing, key and touch handlers move
 * seekTime and report it to the listener through onScrubMove and onScrubStop. A SeekStepper
 * supplies each key step's size, and a reset is posted 100 ms after every step on a main-looper
 * handler.
 */
package net.soldenia.core.ui.views

import androidx.core.content.res.ResourcesCompat
import app.player4.LivePlayerViewModel
import formatting.TimeFormatter
import formatting.formatTime
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import actions.ActionsParser
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.core.R
import player.TimeBarListener

/**
 * Only the two-argument constructor exists, so the view is built from layout XML or with explicit
 * attributes.
 */
class TimeBar : View {
    // Seek to the touched position
    private fun seekToTouch(ev: MotionEvent, showToast: Boolean) {
        // In live mode only the span up to the live edge can be touched. With liveTime 6000,
        // durationTime 10000 and barLength 500, xRange is 300 px.
        val xRange:Float
        if (isLive) {
            xRange = liveTime.toFloat() / durationTime * barLength
        } else {
            xRange = barLength
        }
        val xLeft = paddingStartEnd
        val xRight = paddingStartEnd + xRange
        val x = ev.x
        // Touches before the bar map to 0 and touches past the touchable span map to 1. With
        // paddingStartEnd 50 and xRange 300, x = 200 gives (200 − 50) / 300 = 0.5, which is 3000
        // ms of that 6000 ms live span.
        val sp = if (x < xLeft) 0f else if (x > xRight) 1f else (x - paddingStartEnd) / (xRange)
        val seekPosition = sp * (if (isLive) liveTime else durationTime)
        // Positions earlier than liveWindow snap to liveWindow. The toast only appears when
        // showToast is set, which is the final touch-up of a drag.
        seekTime = seekPosition.toLong().takeIf { it >= liveWindow } ?:
        run {
            if (showToast) {
                listener?.let {
                    ActionsParser.showToast((it as ExoPlayerControlView).context, R.string.ott_cannot_timeshift_anymore, false)
                }
            }
            liveWindow
        }
        // The listener must be an ExoPlayerControlView, because it is cast to one here and in
        // every other callback.
        listener?.let { (it as ExoPlayerControlView).onScrubMove(seekTime) }
        invalidate()
    }

    /**
     * Gives the size of each key step. handleKeyDown posts a reset of it 100 ms after each step.
     */
    private val scheduler: SeekStepper = SeekStepper()
    /** The seek steps, which the player controls start over when they preview another programme. */
    val seekStepper: SeekStepper
        get() = scheduler
    /**
     * Assigned once in init from the system's scaled touch slop.
     */
    private val touchSlop: Int
    // Recomputes the paths, rectangles and points used for drawing
    private fun updateGeometry() {
        // The thumb position comes from seekTime over durationTime. Negative ratios are held at 0
        // so the played path never starts left of the bar.
        var playedRatio = seekTime.toFloat() / durationTime
        if (playedRatio < 0f) playedRatio = 0f
        val progressPosition = (playedRatio * barLength) + paddingStartEnd
        // The right end is rounded only when playback reaches exactly the end of the bar.
        buildTrackPath(playedPath, barY, barBottom, progressPosition, playedRatio == 1f)
        playedX = progressPosition

        // Buffered time is clamped to 0..durationTime before it becomes a ratio.
        var bufferedRatio = (if (bufferedTime < 0) 0L else min(bufferedTime, durationTime)).toFloat() / durationTime
        val bufferedPosition = (bufferedRatio * barLength) + paddingStartEnd

        buildTrackPath(bufferedPath, barY, barBottom, bufferedPosition, bufferedRatio == 1f)

        if (isLive) {
            val liveTimeClamped = liveTime
            val livePosition = ((liveTimeClamped.toFloat()
                    / durationTime) * barLength) + paddingStartEnd
            // The live path is rebuilt only when the live edge lies past the buffered edge.
            // Otherwise livePath keeps its previous shape.
            if (livePosition > bufferedPosition)
                buildTrackPath(livePath, barY, barBottom, livePosition, liveTimeClamped.toFloat() / durationTime == 1f)

            // Live separator
            liveX = livePosition
            // The separator is a playedLineWidth-wide line. It runs from the gap under the live
            // marker down to the bar's bottom.
            liveSeparatorRect.set(livePosition, barY - spaceLiveMarkerUp, livePosition + playedLineWidth, barBottom)

            // Live marker
            liveMarkerRect.set(
                    liveX - liveMarkerWidth / 2f,
                    barY - spaceLiveMarkerUp - liveMarkerHeight,
                    liveX + liveMarkerWidth / 2f,
                    barY - spaceLiveMarkerUp
            )
            liveMarkerPoint.x = liveX
            // This is the text baseline: the marker's vertical centre pushed down by
            // liveTimeYOffset.
            liveMarkerPoint.y = barY - spaceLiveMarkerUp - (liveMarkerHeight / 2) + liveTimeYOffset
            // onDraw compares this distance with the gap between the live edge and the seek label.
            liveHideDistance = liveMarkerWidth * 1.2f
        }

        // Ticks
        duration()?.let { duration ->
            tickRects.clear()
            tickRects.addAll(chapterTimes.map {
                val x = (it.toLong().toFloat() / duration.toFloat()) * barLength + paddingStartEnd
                RectF(x, barY, x + tickWidth.toInt(), barY + barThickness)
            })
        }

        // The track covers from 1 px left of the thumb to the bar's end, so it forms the part not
        // yet played.
        trackRect.set(playedX - 1, barY, paddingStartEnd + barLength, barBottom)
        thumbPoint.x = playedX
        thumbPoint.y = barY + ((barBottom - barY) / 2)
        // The seek label is never drawn left of the bar's start.
        seekTextPoint.x = max(playedX, paddingStartEnd)
        seekTextPoint.y = barY - seekTextOffset
    }

    /**
     * When set, the seek label shows wall-clock time, meaning startDate plus seekTime, instead of
     * an elapsed duration.
     */
    var startDate:Date?=null
        private set
    private var listener:TimeBarListener?=null

    fun setCustomListener(listener: TimeBarListener?) {
        this.listener = listener
    }

    /**
     * Every assignment also rebuilds seekText, so the label and the position never disagree.
     */
    var seekTime:Long=0
        private set(value) {
            field = value
            startDate?.let {
                seekText = LivePlayerViewModel.formatTime(it.time + value, true)
            } ?: run {
                seekText = value.formatTime(TimeFormatter.TIMING)
            }
        }
    var liveTime:Long=0
        private set
    private var bufferedTime:Long=0
    /**
     * Redrawing on change matters because onDraw decides marker and label visibility from this
     * flag.
     */
    var scrubbing: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private var playedX:Float = 0f
    private var liveX:Float = 0f

    /**
     * Traces a closed bar from the left edge to maxX. It runs right-to-left along the top, down
     * the 6 px rounded left end, along the bottom, then up either a rounded or a square right end.
     */
    private fun buildTrackPath(path:Path, minY: Float, maxY: Float, maxX:Float, roundEnd:Boolean) {
        val trackHeight: Float = (maxY - minY)
        val trackRadius:Float = 6f
        path.reset()
        path.moveTo(maxX, minY)
        path.rLineTo(-(maxX - paddingStartEnd - trackRadius), 0f)
        path.rQuadTo(-trackRadius, 0f, -trackRadius, trackRadius)
        path.rLineTo(0f, trackHeight - 2 * trackRadius)
        path.rQuadTo(0f, trackRadius, trackRadius, trackRadius)
        path.rLineTo(maxX - paddingStartEnd - trackRadius, 0f)
        if (roundEnd) {
            path.rQuadTo(trackRadius, 0f, trackRadius, -trackRadius)
            path.rLineTo(0f, +2 *trackRadius -trackHeight)
            path.rQuadTo(0f, -trackRadius, -trackRadius, -trackRadius)
        } else {
            path.rLineTo(0f, -trackHeight)
        }
        path.close()
    }

    /**
     * The earliest position that seeking may reach. Touch and key seeks below it are refused or
     * clamped.
     */
    private var liveWindow: Long = 0
    private var isLive: Boolean = false

    var durationTime:Long=0
        private set
    /**
     * Null for zero or negative durations, so tick geometry is skipped until a real duration
     * arrives.
     */
    private fun duration(): Long? = durationTime.takeIf { it > 0 }


    private var touchDragging: Boolean = false

    /**
     * The seekTime at which the refusal toast was last shown, so repeated presses at the same spot
     * show it once. -1 means none is pending.
     */
    private var toastSeekTime: Long = -1

    /**
     * Each parameter defaults to the current value, so callers pass only what changed.
     */
    fun updateTimeline(
        isLive: Boolean = this.isLive,
        duration: Long = this.durationTime,
        startDate: Date? = this.startDate,
        liveTime: Long = this.liveTime,
        bufferedTime: Long = this.bufferedTime,
        liveWindow: Long = this.liveWindow,
        seekTime: Long = this.seekTime
    ) {
        this.isLive = isLive
        this.durationTime = duration
        this.startDate = startDate
        // Live time never exceeds duration
        this.liveTime = min(liveTime, duration)
        // While live, buffered time is capped at the live edge.
        this.bufferedTime = bufferedTime.let { if (isLive) min(it, this.liveTime) else it }
        this.liveWindow = liveWindow

        // When not scrubbing, the thumb follows the buffered position and the passed seekTime is
        // ignored. While scrubbing, the passed value is kept but clamped to 0..live edge, or
        // 0..duration when not live.
        if (!scrubbing) {
            this.seekTime = this.bufferedTime
        } else {
            val max = if (isLive) this.liveTime else durationTime
            this.seekTime = if (max >= 0L) seekTime.coerceIn(0L, max) else 0L
        }

        return invalidate()
    }


    /**
     * Exposed as adBreaks and mutated by callers. Ticks only change on the next invalidate() or
     * layout.
     */
    private val chapterTimes: MutableList<Long> = mutableListOf()
    /** The ad breaks' times, drawn as ticks on the bar. */
    val adBreaks: MutableList<Long>
        get() = chapterTimes

    // Layout
    val paddingStartEnd = DpConverter.dpToPx(context, 50f)
    private val seekTextOffset = DpConverter.dpToPx(context, 16f)
    private val playedLineWidth = DpConverter.dpToPx(context, 2f)
    private val tickWidth = DpConverter.dpToPx(context, 4f)
    private val thumbRadius = DpConverter.dpToPx(context, 8f)
    private val focusRingRadius = DpConverter.dpToPx(context, 12f)
    var liveMarkerWidth = DpConverter.dpToPx(context, 48f)
    var liveMarkerHeight = DpConverter.dpToPx(context, 18f)
    var liveMarkerRadius = DpConverter.dpToPx(context, 4f)
    var liveTimeYOffset = DpConverter.dpToPx(context, 4f)
    var spaceLiveMarkerUp = DpConverter.dpToPx(context, 11f)
    private val barThickness: Float = DpConverter.dpToPx(context, 5f)
    private val barRadius: Float = barThickness / 2
    /**
     * barY, barLength and barBottom stay 0 until onLayout runs.
     */
    private var barY = 0f
    private var barLength = 0f
    private var barBottom = 0f

    // Paint
    // Rectangles and paths used for painting
    private val trackRect = RectF()
    private val playedPath = Path()
    private val bufferedPath = Path()
    private val livePath = Path()
    private val tickRects = mutableListOf<RectF>()
    private val liveSeparatorRect = RectF()
    private val liveMarkerRect = RectF()

    // Here are the different paints that are used
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bufferedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val focusRingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val livePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The setter converts sp to pixels and applies the result to the paint directly.
     */
    var seekTextSize = 18f
        set(value) {
            field = value
            seekTextPaint.textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    value,
                    resources.displayMetrics,
                )
        }
    private val seekTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var liveTextSize = 10f
        set(value) {
            field = value
            liveTextPaint.textSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    value,
                    resources.displayMetrics,
                )
        }
    private val liveTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val liveText = context.resources.getString(R.string.ott_live_uppercase)

    private val thumbPoint = PointF()
    private val seekTextPoint = PointF()
    private val liveMarkerPoint = PointF()
    private var liveHideDistance = 0f

    var seekText = ""
        private set
    var showSeekText = true

    /**
     * Only assignments from this block are stored. Paint changes and the colour mapping take
     * effect before the first draw.
     */
    init {
        val playedStrokeColor = context.getColor(R.color.time_bar_played)
        val bufferedColor = context.getColor(R.color.time_bar_buffered)
        val unplayedStrokeColor = context.getColor(R.color.time_bar_unplayed)
        val selectedFrameColor = context.getColor(R.color.time_bar_selected_frame)
        val liveColor = context.getColor(R.color.time_bar_live)
        val barTickColor = context.getColor(R.color.time_bar_tick)

        liveHideDistance = liveMarkerWidth
        // The remaining track uses the time_bar_played colour, while the played path and the thumb
        // use time_bar_unplayed.
        trackPaint.color = playedStrokeColor
        playedPaint.color = unplayedStrokeColor
        bufferedPaint.color = bufferedColor
        thumbPaint.color = unplayedStrokeColor
        focusRingPaint.color = selectedFrameColor
        livePaint.color = liveColor
        tickPaint.color = barTickColor

        // Font
        val customFont = if (isInEditMode) null else ResourcesCompat.getFont(context, R.font.arial_book)

        // Text for seek value
        seekTextPaint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                seekTextSize,
                resources.displayMetrics,
            )
        seekTextPaint.color = unplayedStrokeColor
        seekTextPaint.style = Paint.Style.FILL
        seekTextPaint.typeface = customFont
        seekTextPaint.textAlign = Paint.Align.CENTER

        // Text for live marker
        liveTextPaint.textSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                liveTextSize,
                resources.displayMetrics,
            )
        liveTextPaint.color = unplayedStrokeColor
        liveTextPaint.style = Paint.Style.FILL
        liveTextPaint.typeface = customFont
        liveTextPaint.textAlign = Paint.Align.CENTER

        // The layout editor gets sample values so it shows every part of the bar. At runtime
        // everything starts at 0.
        durationTime = (if (isInEditMode) 10_000L else 0L)
        liveTime = (if (isInEditMode) 8_000L else 0L)
        bufferedTime = (if (isInEditMode) 6_000L else 0L)
        seekTime = (if (isInEditMode) 4_000L else 0L)

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        if (isInEditMode) {
            isLive = true
        }

        // Every step reset posted by handleKeyDown runs on the main thread through this handler.
        scheduler.handler = Handler(Looper.getMainLooper())
        scheduler.stepSize = 1.0f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0)

    /**
     * Every redraw request recomputes geometry, so changes made through setters or updateTimeline
     * appear on the next frame.
     */
    override fun invalidate() {
        updateGeometry()
        super.invalidate()
    }

    /**
     * Drawing order sets the layering: track, live part, buffered part, played part, ticks, thumb,
     * then label.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw track
        canvas.drawRoundRect(
            trackRect,
            barRadius,
            barRadius,
            trackPaint
        )

        // Hide the live marker when the seek text gets close to it
        val hideDurationMarker = (liveX - seekTextPoint.x) <= liveHideDistance
        if (isLive && durationTime >= 0 && liveTime in 0..durationTime && liveTime <= durationTime) {
            // Draw live part of the timeline
            canvas.drawPath(livePath, livePaint)
            // When the marker and the label are close, the label wins while scrubbing and the
            // marker wins otherwise.
            if (!scrubbing || !hideDurationMarker) {
                // There is no marker once the live edge reaches the bar's end.
                if (liveTime < durationTime) {
                    // Draw live marker
                    canvas.drawRect(liveSeparatorRect, livePaint)
                    canvas.drawRoundRect(liveMarkerRect, liveMarkerRadius, liveMarkerRadius, livePaint)
                    canvas.drawText(liveText, liveMarkerPoint.x, liveMarkerPoint.y, liveTextPaint)
                }
            }
        }

        if (bufferedTime >= 0 && bufferedTime <= durationTime && !(isLive && bufferedTime > liveTime)) {
            // Draw time already filled by buffered data
            canvas.drawPath(bufferedPath, bufferedPaint)
        }

        // Ticks and the thumb are drawn only when seekTime lies inside 0..durationTime.
        if (seekTime >= 0 && seekTime <= durationTime) {
            // Draw time filled by data already seen
            canvas.drawPath(playedPath, playedPaint)

            // Draw ticks
            tickRects.onEach {
                canvas.drawRect(it, tickPaint)
            }

            // Draw thumb
            // Draw light circle behind thumb if is is focused
            if (isFocused) {
                canvas.drawCircle(thumbPoint.x, thumbPoint.y, focusRingRadius, focusRingPaint)
            }
            canvas.drawCircle(thumbPoint.x, thumbPoint.y, thumbRadius, thumbPaint)
        }

        // Text: hide the seek bubble if the live bubble is near
        if (showSeekText && (scrubbing || !hideDurationMarker)) {
            canvas.drawText(seekText, seekTextPoint.x, seekTextPoint.y, seekTextPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) // left, top, right, and bottom are expressed in pixels.
    {
        // The bar sits at the view's bottom, with room left under it for the focus ring.
        barY = bottom - top - focusRingRadius - barThickness / 2
        barBottom = barY + barThickness
        // paddingStartEnd is kept free at both ends. A 1000 px wide view with 100 px padding gives
        // an 800 px bar.
        barLength = right - left - (2 * paddingStartEnd)
        updateGeometry()
    }

    /**
     * Each left or rewind press moves back one step.
     */
    fun handleKeyDown(ev: KeyEvent?) {
        when (ev?.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_MEDIA_REWIND,
            -> {
                scrubbing = true
                val offset = scheduler.nextStep().toLong()

                // At position 0, the previous programme is requested only when the control view
                // reports a timeshift buffer.
                if (seekTime <= 0) {
                    listener?.let {
                        val view = it as ExoPlayerControlView
                        if (view.isTimeshiftBufferAvailable) {
                            // If user has past the current program, send it to the previous one
                            view.startDate?.time?.let { date ->
                                view.requestSeekPreviousProgram?.invoke(date)
                            }
                        }
                    }
                } else if (seekTime > offset) {
                    val newTime = seekTime - offset
                    // A step that would pass liveWindow leaves seekTime unchanged and returns
                    // before the reset is posted.
                    if (newTime < liveWindow) {
                        if (toastSeekTime != seekTime) {
                            toastSeekTime = seekTime
                            listener?.let {
                                ActionsParser.showToast((it as ExoPlayerControlView).context, R.string.ott_cannot_timeshift_anymore, false)
                            }
                        }
                        return
                    } else {
                        toastSeekTime = -1
                        seekTime = newTime
                    }
                } else {
                    // A step larger than the current position lands on the live window's start,
                    // or on 0 without one.
                    seekTime = max(0L, liveWindow)
                }
                listener?.let { (it as ExoPlayerControlView).onScrubMove(seekTime) }
                invalidate()
                // Post the stepper's delayed task
                val step = Runnable { scheduler.reset() }
                scheduler.pendingStep = step
                (scheduler.handler as Handler).postDelayed(
                    step,
                    100L,
                )
            }

            // Each right or fast-forward press moves forward one step, stopping at the live edge
            // when live or at the duration otherwise.
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            -> {
                scrubbing = true
                toastSeekTime = -1
                val offset = scheduler.nextStep().toLong()

                // When live, live time is the maximum seek time, otherwise the duration is
                val liveTimeClamped = if (isLive) liveTime else durationTime
                if (seekTime < liveTimeClamped) {
                    val newTime = seekTime + offset
                    seekTime = if (newTime < liveTimeClamped) newTime else liveTimeClamped
                    listener?.let { (it as ExoPlayerControlView).onScrubMove(seekTime) }
                    invalidate()
                    // Post the stepper's delayed task
                    val step = Runnable { scheduler.reset() }
                    scheduler.pendingStep = step
                    (scheduler.handler as Handler).postDelayed(
                        step,
                        100L
                    )
                } else {
                    // If we are live, send to the next program
                    if (isLive && liveTime >= durationTime) {
                        listener?.let {
                            val view = it as ExoPlayerControlView
                            if (view.isProgramOver) {
                                view.endDate?.time?.let { date ->
                                    view.requestSeekNextProgram?.invoke(date)
                                }
                            }
                        }
                    }
                }
            }
            else -> this.dispatchKeyEvent(ev)
        }
    }

    /**
     * Only centre, fast-forward and rewind end a key scrub. A D-pad left or right release goes to
     * dispatchKeyEvent and leaves scrubbing on.
     */
    fun handleKeyUp(ev: KeyEvent?) {
        when (ev?.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
            KeyEvent.KEYCODE_MEDIA_REWIND,
            -> {
                scrubbing = false
                // The false flag marks a key scrub, and touch passes true.
                listener?.let { (it as ExoPlayerControlView).onScrubStop(seekTime, false) }
            }
            else -> this.dispatchKeyEvent(ev)
        }
    }

    /**
     * When enabled, every event is consumed, but without a listener nothing moves.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                if (listener != null) {
                    isPressed = true
                    touchDragging = true
                    scrubbing = true
                    seekToTouch(event, false)
                    parent?.requestDisallowInterceptTouchEvent(true)
                    invalidate()
                }
            MotionEvent.ACTION_MOVE ->
                if (listener != null) {
                    if (touchDragging) {
                        seekToTouch(event, false)
                    } else if (event.x > touchSlop) {
                        isPressed = true
                        touchDragging = true
                        scrubbing = true
                        seekToTouch(event, false)
                        parent?.requestDisallowInterceptTouchEvent(true)
                        invalidate()
                    }
                    return true
                }
            MotionEvent.ACTION_UP ->
                if (listener != null) {
                    if (touchDragging) {
                        // The final seek of a drag is the only one allowed to show the refusal
                        // toast.
                        seekToTouch(event, true)
                        touchDragging = false
                        scrubbing = false
                        isPressed = false
                    } else {
                        // Simple tap without drag
                        touchDragging = true
                        scrubbing = true
                        seekToTouch(event, false)
                        touchDragging = false
                        scrubbing = false
                    }
                    listener?.let { (it as ExoPlayerControlView).onScrubStop(seekTime, true) }
                    invalidate()
                    return true
                }
            // Cancel drops drag state without reporting a scrub stop to the listener.
            MotionEvent.ACTION_CANCEL -> {
                if (touchDragging) {
                    touchDragging = false
                    scrubbing = false
                    isPressed = false
                }
                invalidate()
                return true
            }
        }
        return true
    }
}
