package replay

import analytics.Analytics
import content.ContentFormatter
import kotlinx.coroutines.Dispatchers
import app.portal.ReplayTile
import app.coroutine.CoroutineScopeHolder

class ReplayViewModel(val fragment: ReplayFragment) : CoroutineScopeHolder() {

    /**
     * Replay items load on this IO dispatcher, and the fragment is updated only after loading
     * returns.
     */
    internal val dispatcher = Dispatchers.IO

    init {
        Analytics.init()
    }

    companion object {
        private fun checkDeepLink(portal: ReplayTile) {
            portal.externalLinks?.let { ContentFormatter.formatDeepLink(it) }?.let { link ->

            }
        }
    }
}
