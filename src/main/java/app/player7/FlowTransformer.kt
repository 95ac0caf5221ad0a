/*
 * Applies one filter or map step, picked by caseIndex, to each value and forwards the result to
 * downstream; nested instances form a pipeline whose outermost step runs first. Casts assume an
 * earlier step already narrowed the type, so a mismatched value throws ClassCastException.
 */
package app.player7

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.flow.FlowCollector
import media.PlaybackState
import media.PlayerReady
import media.VideoSizeInfo
import media.VideoSizeInfoChangedEvent

class FlowTransformer(
    val downstream: FlowCollector<Any?>,
    val caseIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                if (value is PlayerReady) downstream.emit(value)
            }
            // Unwraps a PlayerData2 payload; PlayerSession runs this step before case 0.
            1 -> downstream.emit((value as PlayerData2<*>).data)
            2 -> {
                val data = value as PlayerReady
                downstream.emit(ReadySignal)
            }
            3 -> {
                val state = value as PlaybackState
                if (state == PlaybackState.PLAYING) downstream.emit(value)
            }
            4 -> {
                // A null view, or one without a lifecycle owner, emits null rather than nothing.
                val lifecycleOwner = (value as View?)?.findViewTreeLifecycleOwner()
                downstream.emit(lifecycleOwner?.lifecycle)
            }
            5 -> downstream.emit((value as Lifecycle.Event).targetState)
            6 -> {
                val controllerEvent = value as ControllerEvent
                if (controllerEvent is PlayerEventWrapper && controllerEvent.event is VideoSizeInfoChangedEvent)
                    downstream.emit(value)
            }
            else -> {
                // Every index outside 0 to 6 lands here, and it expects only values that passed
                // case 6.
                var event = (value as PlayerEventWrapper).event
                event = event as VideoSizeInfoChangedEvent
                val sizeInfo = event.videoSizeInfo
                // A zero width means no size is known yet
                val nonEmpty = if (sizeInfo.width == 0) VideoSizeInfo.EMPTY else sizeInfo
                downstream.emit(nonEmpty)
            }
        }
    }
}
