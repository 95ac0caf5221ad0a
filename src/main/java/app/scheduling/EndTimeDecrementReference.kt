/*
 * Adds pollInterval to the second value of the quota state and coerces the result into quotaRange,
 * so the value never leaves that range.
 */
package app.scheduling

import recording.ScheduleRecordingViewModel

class EndTimeDecrementReference(private val viewModel: ScheduleRecordingViewModel) : () -> Unit {
    override operator fun invoke() {
        val value = viewModel.quotaStateFlow.value
        viewModel.quotaStateFlow.value = value.copy(second = (value.second + ScheduleRecordingViewModel.pollInterval)
            .coerceIn(ScheduleRecordingViewModel.quotaRange))
    }
}
