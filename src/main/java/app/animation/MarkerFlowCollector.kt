/*
 * Adapts one FlowCollector class to several flow operators: the integer kind picks the branch of
 * emit that runs, and the three untyped fields hold that branch's state, callback and downstream
 * collector. Each branch casts those fields to the types it expects, so a kind must be paired with
 * fields of matching types or the cast fails at emit time. The secondary constructors fix kinds 5,
 * 6 and 7 and order their arguments to fit; the other kinds come through the primary constructor.
 * State that persists across emits lives in the Ref holders the caller passes in.
 */
package app.animation

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ab.NULL
import ab.withContextUndispatched
import bb.threadContextElements
import app.player3.NextContentState
import app.player3.Skip as SkipTo
import app.player3.UiMarker
import media.RegularTimestamp
import media.PlayerEvent.Seek as SeekEvent
import net.soldenia.core.model.player.v2.Marker
import net.soldenia.core.services.ChannelEpgService
import playback.DefaultPlayerController
import app.player4.ChannelNumberLoader
import app.player4.LivePlayerViewModel
import settings.PlayerSettingsState
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * A flow collector whose behaviour is selected by [kind]: it maps, filters, deduplicates, drops,
 * scans or forwards the upstream values to a downstream collector.
 */
class MarkerFlowCollector(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Drop-while form: once the flag in the ref becomes true, kind 5 forwards every later value
     * without calling the predicate again.
     */
    constructor(
        matched: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(matched, collector, predicate, 5)

    /**
     * Scan form: the ref holds the seed before the first emit and each result after it, and the
     * operation receives the accumulator first and the value second.
     */
    constructor(
        accumulator: Ref.ObjectRef<Any?>,
        operation: suspend (Any?, Any?) -> Any?,
        collector: FlowCollector<Any?>,
    ) : this(accumulator, operation, collector, 6)

    /**
     * Context-switching form: the downstream emit is wrapped as a lambda so the last branch can
     * call it as a plain suspend function of the value.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) :
        this(emitContext, threadContextElements(emitContext), emitRef(downstream), 7)

    /**
     * Any kind outside 0 to 6 falls to the last branch, including the 7 set by the
     * context-switching constructor. That branch passes the context, its thread context elements,
     * the value and the wrapped emit on.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Stores whether the state's current and target values satisfy the predicate
                val result = if (value as Boolean) {
                    // The predicate is read from the MutableState on each emit, so a replaced
                    // predicate applies to the next true value; a false value skips this and
                    // stores false.
                    val predicate = (third as androidx.compose.runtime.MutableState<*>).value as (Any?, Any?) -> Boolean
                    val state = second as PlayerSettingsState
                    predicate(state.currentValue(), state.targetValue.value)
                } else {
                    false
                }
                (first as androidx.compose.runtime.MutableState<Boolean>).value = result
            }
            1 -> {
                // Loads a string for the channel number on the view model's dispatcher; emits it when present
                val channelNumber = value as Int?
                val collector = first as FlowCollector<Any?>
                val text = if (channelNumber == null) {
                    null
                } else {
                    // The loader runs as the withContext block on the view model's dispatcher; a
                    // null result, like a null channel number, emits nothing.
                    withContext(
                        (second as LivePlayerViewModel).dispatcher,
                        ChannelNumberLoader(third as ChannelEpgService, channelNumber, null),
                    )
                }
                if (text != null) {
                    collector.emit(text)
                }
            }
            2 -> {
                // Emits the marker whose range the position moved into
                val seekEvent = value as SeekEvent
                val mediaItem = (second as DefaultPlayerController).currentMediaItem()
                val item = mediaItem?.timeline?.items?.firstOrNull { timelineItem ->
                    val start = (timelineItem.start as? RegularTimestamp)?.millis
                    val end = ((timelineItem.data as? Marker)?.endTime as? RegularTimestamp)?.millis
                    if (start == null || end == null) {
                        // A timeline item without a regular start or end time cannot match, so the
                        // search moves on to the next item.
                        return@firstOrNull false
                    }
                    // The range excludes its end, so a marker from 4000 to 10000 matches a seek to
                    // 4000 but not to 10000; a seek from 1000 to 5000 matches, while one from 6000
                    // to 5000 does not because it started inside.
                    val range = start until end
                    seekEvent.from !in range && seekEvent.to in range
                }
                val marker = item?.data as? Marker
                val end = (marker?.endTime as? RegularTimestamp)?.millis
                if (marker != null && end != null) {
                    // Caps the shown duration at the time left in the marker: display 8000 ms, end
                    // 10000 and a seek to 5000 give min(8000, 5000) = 5000.
                    val displayDuration = min(
                        marker.displayDuration.inWholeMilliseconds,
                        end - seekEvent.to,
                    )
                    if (item != null) {
                        val updatedMarker = marker.copy(
                            displayDuration = displayDuration.toDuration(DurationUnit.MILLISECONDS),
                        )
                        // NextContent maps to the shared next-content state and Skip to a jump to
                        // the marker's end time.
                        val action = when (updatedMarker.type) {
                            is Marker.Type.NextContent -> NextContentState
                            is Marker.Type.Skip -> SkipTo(updatedMarker.endTime)
                        }
                        val uiMarker = UiMarker(
                            updatedMarker.label,
                            updatedMarker.displayDuration.inWholeMilliseconds,
                            updatedMarker.autoSkip,
                            action,
                        )
                        (first as FlowCollector<Any?>).emit(uiMarker)
                    }
                }
            }
            3 -> {
                // Ignores the emitted set and emits a freshly loaded result
                val collector = first as FlowCollector<Any?>
                // The output depends only on the second and third fields, so each upstream value
                // yields exactly one emission whatever it contains.
                collector.emit(F0.d_2.W(second as X3.D_2, true, third as C4.i_2))
            }
            4 -> {
                // Forwards a value only when it differs from the previous one
                val previous = second as Ref.ObjectRef<Any?>
                val previousValue = previous.element
                // NULL means nothing has been seen yet, so the first value always passes; after
                // that, equality decides, so 1, 1, 2, 1 forwards 1, 2, 1.
                if (previousValue === NULL || previousValue != value) {
                    previous.element = value
                    (third as FlowCollector<Any?>).emit(value)
                }
            }
            5 -> {
                // Drops values while the predicate holds, then forwards everything
                val matched = first as Ref.BooleanRef
                val collector = second as FlowCollector<Any?>
                if (matched.element) {
                    collector.emit(value)
                } else if (!(third as suspend (Any?) -> Boolean)(value)) {
                    matched.element = true
                    collector.emit(value)
                }
            }
            6 -> {
                // Emits the running accumulation of the values
                val accumulator = first as Ref.ObjectRef<Any?>
                // With a seed of 0 and addition, input 1, 2, 3 emits 1, 3, 6; the ref is written
                // before the emit, so downstream sees the new total.
                accumulator.element = (second as suspend (Any?, Any?) -> Any?)(accumulator.element, value)
                (third as FlowCollector<Any?>).emit(accumulator.element)
            }
            else -> {
                // Emits downstream in the given context without dispatching
                withContextUndispatched(
                    first as CoroutineContext,
                    value,
                    second!!,
                    third as suspend (Any?) -> Unit,
                )
            }
        }
    }

    private companion object {
        /**
         * Captures the downstream collector so its emit can sit in the untyped third field and be
         * called without knowing the collector's type.
         */
        fun emitRef(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
    }
}
