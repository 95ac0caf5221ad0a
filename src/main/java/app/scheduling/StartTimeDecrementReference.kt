/*
 * Adds pollInterval to the first value of the quota state and coerces the result into quotaRange,
 * so the value never leaves that range.
 */
package app.scheduling

import recording.ScheduleRecordingViewModel

class StartTimeDecrementReference(private val viewModel: ScheduleRecordingViewModel) : () -> Unit {
    override operator fun invoke() {
        val value = viewModel.quotaStateFlow.value
        viewModel.quotaStateFlow.value = value.copy(first = (value.first + ScheduleRecordingViewModel.pollInterval)
            .coerceIn(ScheduleRecordingViewModel.quotaRange))
    }
}
