package app.tasks2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota

/**
 * View model of the recording settings: the ongoing recording (nPVR) usage of the account, as the
 * server counts it; null until loaded and while it can't be read.
 */
class PortalUseCase(
    val dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
) : ViewModel() {
    private val _usage = MutableStateFlow<RecordQuota?>(null)
    val usage: StateFlow<RecordQuota?> = _usage

    /** Reads the usage; run on [dispatcher]. */
    suspend fun getOngoingNPVRUsage() {
        _usage.value = userRepository.getRecordQuota()
    }
}
