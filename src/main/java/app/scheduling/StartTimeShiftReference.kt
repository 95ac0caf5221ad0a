/*
 * Moves the scheduled start earlier by shortDelay but never before now, then normalizes it. A
 * start already within shortDelay of the present lands on the current time, and the end is kept.
 */
package app.scheduling

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import recording.NoEpgDateTimes
import recording.ScheduleRecordingViewModel
import timeutil.normalized

@OptIn(ExperimentalTime::class)
class StartTimeShiftReference(private val viewModel: ScheduleRecordingViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.dateTimesStateFlow.value.run {
            viewModel.dateTimesStateFlow.value = NoEpgDateTimes((startInstant - ScheduleRecordingViewModel.shortDelay)
                .coerceAtLeast(Clock.System.now()).normalized(), endInstant)
        }
    }
}
