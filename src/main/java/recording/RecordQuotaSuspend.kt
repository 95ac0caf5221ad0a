/*
 * Fetches the record quota from the view model's userRepository, making a fresh suspend call each
 * time.
 */
package recording

class RecordQuotaSuspend(private val viewModel: ScheduleRecordingViewModel) {

  suspend fun fetchRecordQuota() = viewModel.userRepository.getRecordQuota()
}
