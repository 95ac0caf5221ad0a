package app.program2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorMapper
import app.events.ProgramEvent
import app.events.ShowError
import app.program.DetailedProgram
import app.program.SkeletonProgram
import app.event.ProgramJob
import app.events.ButtonSpec
import app.ui.model.StrResource
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.PlaybackPositionType

abstract class ProgramViewModel2(
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
) : ViewModel() {
    private val channel = MutableSharedFlow<ProgramEvent>()
    val requestFlow = channel.asSharedFlow()
    /** The same flow, for the jobs that emit the screen's events. */
    internal val eventFlow: MutableSharedFlow<ProgramEvent> get() = channel

    internal val uiState: MutableStateFlow<DetailedProgram> = MutableStateFlow(SkeletonProgram())
    internal val pendingIds = MutableStateFlow<List<ButtonSpec>>(emptyList())

    /** State sent to the screen */
    val screenState: StateFlow<Pair<DetailedProgram, List<ButtonSpec>>> = combine(
        uiState.asStateFlow(),
        pendingIds.asStateFlow(),
        ::Pair,
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(stopTimeout = 5.seconds, replayExpiration = Duration.INFINITE),
        initialValue = Pair(SkeletonProgram(), emptyList()),
    )

    /** Loads the programme that the screen's saved state names; nothing to load by default. */
    open fun loadFromSavedState() {
    }

    /** Runs [event] on the programme shown; nothing by default. */
    open fun handleEvent(event: ProgramJob) {
    }

    /**
     * remove the playback position of the selected program
     *
     * @param programId program id
     * @param type playback position type
     */
    fun removePlaybackPosition(programId: String, type: PlaybackPositionType) {
        viewModelScope.launch {
            // The repository call runs on ioDispatcher. Any exception it throws is captured in the
            // Result rather than cancelling the coroutine.
            val result =
                withContext(ioDispatcher) {
                    runCatching {
                        userRepository.removePlaybackPosition(type, programId)
                    }
                }
            // A removed position loads the programme again, as after a child screen's change.
            // A failed call gives null and a false result falls through too. Both go to
            // reportError.
            when (result.getOrNull()) {
                true -> loadFromSavedState()
                else -> reportError(result)
            }
        }
    }

    private suspend fun reportError(result: Result<Boolean>) {
        // A false result carries no exception, so it gets the generic error_body message. Only
        // ApiException is mapped to a specific message.
        val message =
            when (val error = result.exceptionOrNull()) {
                is ApiException -> {
                    ErrorMapper.toErrorMessage(error)
                }
                else -> {
                    StrResource(R.string.error_body)
                }
            }
        withContext(defaultDispatcher) {
            channel.emit(
                ShowError(errorMessage = message),
            )
        }
    }
}
