/*
 * Pulls the scheduled end time earlier by shortDelay and writes it back with the start clamped to
 * now and normalized.
 */
package app.scheduling

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import recording.NoEpgDateTimes
import recording.ScheduleRecordingViewModel
import timeutil.normalized

@OptIn(ExperimentalTime::class)
class EndTimeClampReference(private val viewModel: ScheduleRecordingViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.dateTimesStateFlow.value.run {
            val now = Clock.System.now()
            val start = startInstant.coerceAtLeast(now).normalized()
            val clamped = endInstant.normalized() - ScheduleRecordingViewModel.shortDelay
            // An end that would fall in the past or at or before the start is rejected; the return
            // leaves invoke and keeps the old state.
            if (clamped <= now || clamped <= start) return
            viewModel.dateTimesStateFlow.value = NoEpgDateTimes(start, clamped)
        }
    }
}
