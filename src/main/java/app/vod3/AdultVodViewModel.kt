package app.vod3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.VodRepository
import app.coroutine.CoroutineScopeHolder
import app.home2.createIntent
import app.vod.VodItem2

/**
 * Keeps a reference to its fragment. The repository call runs on Dispatchers.IO.
 */
class AdultVodViewModel(
        internal val fragment: AdultVodFragment
) : CoroutineScopeHolder() {

    internal val repository: VodRepository = VodRepository

    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Opens the portal of a clicked item of the adult grid. The adult section asks for the parental
     * code, and so does each of its portals; the main screen above it doesn't.
     */
    fun requestNavigation(item: Any?) {
        val portalId = (item as? VodItem2)?.portalId ?: return
        fragment.startActivity(createIntent(fragment.requireActivity(), portalId, true, false))
    }
}
