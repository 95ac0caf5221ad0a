package recording

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.core.repository.UserRepository

/**
 * View model of the recording quota section (ServiceProvider id 25): it holds what the provider hands it.
 */
class RecordingQuotaViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
) : ViewModel()
