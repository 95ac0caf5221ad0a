package app.mosaic

import androidx.compose.foundation.lazy.LazyListState
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits briefly, then scrolls back to the first item while [step] is below 2.
 */
class DelayedScrollCoroutine(
    val step: Int,
    val scroller: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(100.milliseconds)
        // Steps 2 and above skip the scroll, but the 100 ms delay still runs for every step.
        if (step < 2) scroller.scrollToItem(0)
    }
}
