package app.ui.callbacks

import androidx.fragment.app.Fragment
import app.coroutine.CoroutineScopeHolder
import app.player.createIntent
import app.vod.VodItem2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

/**
 * The VOD search screens' presenter: [view] is the global search screen ([AnimatedProgressView])
 * or a portal's search screen ([VodPortalView]), and [service] tells what is searched. Fetches run
 * on [ioDispatcher], the mapping of the results on [defaultDispatcher], and the screen is updated on
 * [mainDispatcher], the main thread.
 */
class VodSearchPresenter(val view: Any, val service: PortalState) : CoroutineScopeHolder() {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /** Searches [query]; a blank query shows the suggestions. */
    fun openProgram(query: String) {
        launch { SearchCoroutine(this@VodSearchPresenter, query).run() }
    }

    /** Shows the logo of the portal [portalId] on the portal search screen. */
    suspend fun fetchPortal(portalId: String) {
        ProviderLogoLoader(this, portalId).load()
    }

    /** Opens the details screen of a clicked result, within the searched portal if there is one. */
    fun playProgram(vodItem: VodItem2) {
        val fragment = view as? Fragment ?: return
        val context = fragment.context ?: return
        val portalId = (service as? PortalSource)?.portalId
        fragment.startActivity(VodDetailsActivity.createIntent(context, vodItem, null, portalId, false, false))
    }
}
