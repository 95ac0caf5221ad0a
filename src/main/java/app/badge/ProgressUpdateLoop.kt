/*
 * Writes date-based progress into the state once a second until the end date passes, with no final
 * write after.
 */
package app.badge

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

suspend fun progressUpdateLoop(
    progressState: MutableState<Float>,
    progressData: DateProgressData,
) {
    while (System.currentTimeMillis() < progressData.endDate.time) {
        progressState.value = progressData.getProgress()
        delay(1.seconds)
    }
}
