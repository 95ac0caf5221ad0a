/*
 * Coroutine body that waits for the given delay only while the flag is set, then clears the flag;
 * a flag that is already false is cleared at once, and cancellation during the delay leaves it
 * set.
 */
package app.badge

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClearFlagAfterDelayJob(
    private val duration: Long,
    private val flagState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (flagState.value) {
            delay(duration)
        }

        flagState.value = false
    }
}
