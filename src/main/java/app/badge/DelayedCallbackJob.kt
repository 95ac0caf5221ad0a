/*
 * Coroutine body that waits for the given duration, runs the completion callback and then, if
 * asked, clears the shared flag.
 */
package app.badge

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration

class DelayedCallbackJob(
    private val duration: Duration,
    private val onComplete: () -> Unit,
    private val resetFlag: Boolean,
    private val flagState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An infinite duration means the callback never fires, so it returns at once without
        // calling onComplete or touching the flag.
        if (duration == Duration.INFINITE) {
            return
        }

        delay(duration)

        onComplete()
        if (resetFlag) {
            flagState.value = false
        }
    }
}
