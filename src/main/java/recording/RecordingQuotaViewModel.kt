package recording

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.core.repository.UserRepository

/**
 * View model of the recording quota section (ServiceProvider id 25). The section's composables that read it are
 * decompiled bodies not in the build, so it holds only what the provider hands it.
 */
class RecordingQuotaViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
) : ViewModel()
