/*
 * Wraps the view model's scheduleRecording call as a no-argument function object.
 */
package app.scheduling

import recording.ScheduleRecordingViewModel

class RefreshScheduleLookupReference(private val viewModel: ScheduleRecordingViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.scheduleRecording()
    }
}
