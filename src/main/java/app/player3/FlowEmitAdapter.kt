/*
 * Forwards each collected value into a shared flow, cast by kind: 0 to PlaybackState, any other
 * kind to ControllerEvent; a mismatched value throws ClassCastException.
 */
package app.player3

import kotlinx.coroutines.flow.MutableSharedFlow
import app.player7.ControllerEvent
import kotlinx.coroutines.flow.FlowCollector
import media.PlaybackState

class FlowEmitAdapter(val delegate: MutableSharedFlow<Any>, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> delegate.emit(value as PlaybackState)
            else -> delegate.emit(value as ControllerEvent)
        }
    }
}
