/*
 * Pushes the scheduled end time later by shortDelay and writes it back only when the new window is
 * valid, with the start clamped to now and normalized.
 */
package app.scheduling

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import recording.NoEpgDateTimes
import recording.ScheduleRecordingViewModel
import timeutil.normalized

@OptIn(ExperimentalTime::class)
class EndTimeAdjustReference(private val viewModel: ScheduleRecordingViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.dateTimesStateFlow.value.run {
            val now = Clock.System.now()
            val start = startInstant.coerceAtLeast(now).normalized()
            (endInstant.normalized() + ScheduleRecordingViewModel.shortDelay).run {
                // The new end must lie after now and after the start, and the window must not
                // exceed maxDuration; because run is inline, return leaves invoke itself and the
                // state stays untouched.
                if (this <= now || this <= start || this - start > ScheduleRecordingViewModel.maxDuration) return
                viewModel.dateTimesStateFlow.value = NoEpgDateTimes(start, this)
            }
        }
    }
}
