/*
 * View model for the recording menu screen, built on ProgramViewModel2. It exposes the dispatchers
 * and services that RecordScreenLoader reads. Its user actions emit events on eventFlow from
 * viewModelScope. launchWithState runs work against the current RecordProgram state.
 */
package app.library.delete

import app.program.RecordProgram
import app.events.DeleteRecording
import app.events.PlayRecording
import app.program2.ProgramViewModel2
import app.recording.model.RecordItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.soldenia.core.repository.PageRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.ChannelEpgService

class RecordViewModel(
    defaultDispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher,
    val channelEpgService: ChannelEpgService,
    val pageRepository: PageRepository,
    userRepository: UserRepository
) : ProgramViewModel2(
    defaultDispatcher = defaultDispatcher,
    ioDispatcher = ioDispatcher,
    userRepository = userRepository
) {

    /**
     * Public copies of the constructor dispatchers: the loader fetches on the IO one, and
     * launchWithState runs on the default one.
     */
    val recordDefaultDispatcher: CoroutineDispatcher = defaultDispatcher
    val recordIoDispatcher: CoroutineDispatcher = ioDispatcher

    /** The recording whose menu shows (the record menu screen sets it from its intent). */
    var record: RecordItem? = null

    /** Asks the screen to play [record]. */
    fun play(record: RecordItem) {
        viewModelScope.launch { eventFlow.emit(PlayRecording(record)) }
    }

    /** Asks the screen to confirm the deletion of [record]. */
    fun deleteRecording(record: RecordItem) {
        // Only the record's id is sent, with false as the second event argument.
        viewModelScope.launch { eventFlow.emit(DeleteRecording(record.id, false)) }
    }

    /**
     * Runs block with a snapshot of the state taken at call time.
     */
    internal fun launchWithState(block: suspend CoroutineScope.(RecordProgram) -> Unit) {
        // Returns without launching when uiState does not hold a RecordProgram, for example before
        // the loader has published one.
        val state = uiState.value as? RecordProgram ?: return
        viewModelScope.launch(recordDefaultDispatcher) {
            block(state)
        }
    }

}
