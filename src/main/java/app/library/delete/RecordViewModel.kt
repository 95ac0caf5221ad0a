package app.library.delete

import app.program.RecordProgram
import app.program2.ProgramViewModel2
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
     * Keeps the constructor dispatchers so the loader and launchWithState can use them.
     */
    val recordDefaultDispatcher: CoroutineDispatcher = defaultDispatcher
    val recordIoDispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Does nothing unless uiState holds a RecordProgram, for example before a load succeeds. The
     * block gets the state read at call time, not when the coroutine starts.
     */
    internal fun launchWithState(block: suspend CoroutineScope.(RecordProgram) -> Unit) {
        val state = uiState.value as? RecordProgram ?: return
        viewModelScope.launch(recordDefaultDispatcher) {
            block(state)
        }
    }

}
