/*
 * Emits ScheduleRecordingEvent.NameChanged on the view model's eventChannel, suspending for as
 * long as emit does.
 */
package recording

class RecordingUpdateCollector(private val viewModel: ScheduleRecordingViewModel) {

  suspend fun emitNameChanged() {
    with(viewModel) {
      eventChannel.emit(ScheduleRecordingEvent.NameChanged)
    }
  }
}
