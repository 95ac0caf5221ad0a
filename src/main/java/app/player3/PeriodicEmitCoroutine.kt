package app.player3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds

// Emits Unit once per second while the coroutine stays active.
suspend fun PeriodicEmitCoroutine(
    collector: FlowCollector<Unit>
) {
    while (coroutineContext.isActive) {
        // The first value goes out immediately; spacing is one second plus the time emit takes.
        collector.emit(Unit)
        delay(1.seconds)
    }
}
