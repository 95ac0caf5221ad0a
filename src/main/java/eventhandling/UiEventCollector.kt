package eventhandling

import events.UiEvent
import events.UiEventStream
import kotlinx.coroutines.CoroutineScope

/** Collects a screen's events: a toast message goes to [showToast], a close request to [close]. */
class UiEventCollector(
    private val uiEvents: UiEventStream,
    private val showToast: (String) -> Unit,
    private val close: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        uiEvents.collect { event ->
            when (event) {
                is UiEvent.ShowToast -> showToast(event.message)
                UiEvent.Close -> close()
            }
        }
    }
}
