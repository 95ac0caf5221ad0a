/*
 * Adapts scheduleRecording on the view model into a plain callable.
 */
package app.scheduling

import recording.ScheduleRecordingViewModel

class RefreshScheduleReference(private val viewModel: ScheduleRecordingViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.scheduleRecording()
    }
}
