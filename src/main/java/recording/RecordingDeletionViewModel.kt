package recording

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.scheduling.RecordingTask
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

/**
 * Deletes the user's recordings (ServiceProvider id 2). Each request's outcome is sent on [eventsFlow], which the
 * deletion screen collects (DispatchRecordingCoroutine) to show its message.
 */
class RecordingDeletionViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
) : ViewModel() {
    private val events = MutableSharedFlow<RecordingTask>()
    val eventsFlow: SharedFlow<RecordingTask> = events.asSharedFlow()

    fun deleteRecordings(recordingIds: List<String>) {
        viewModelScope.launch {
            val deleted = withContext(ioDispatcher) { userRepository.deleteRecordings(recordingIds) }
            events.emit(if (deleted) RecordingTask.Success else RecordingTask.Failure)
        }
    }
}
