package app.vod3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.VodRepository
import app.coroutine.CoroutineScopeHolder

/**
 * Keeps a reference to its fragment. The repository call runs on Dispatchers.IO.
 */
class AdultVodViewModel(
        internal val fragment: AdultVodFragment
) : CoroutineScopeHolder() {

    internal val repository: VodRepository = VodRepository

    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
