package replay

import app.main.MainSection
import net.soldenia.androidtv.ui.main.RealMainActivity
import analytics.Analytics
import content.ContentFormatter
import kotlinx.coroutines.Dispatchers
import app.portal.ReplayTile
import app.coroutine.CoroutineScopeHolder
import app.replay.ReplayDetails
import app.tv.ui.SubMenuToolbarData
import intents.ShowMoreGridIntents

class ReplayViewModel(val fragment: ReplayFragment) : CoroutineScopeHolder() {

    /**
     * Replay items load on this IO dispatcher, and the fragment is updated only after loading
     * returns.
     */
    internal val dispatcher = Dispatchers.IO

    init {
        Analytics.init()
    }

    /**
     * Opens a clicked replay tile: the portal's replays in a "show more" grid under the portal's
     * name, behind the parental code when the tile asks for it. Other tiles open nothing.
     */
    fun requestNavigation(item: Any?) {
        // A main-screen section (the "no portal online" button's home) selects that tab.
        if (item is MainSection) {
            (fragment.activity as? RealMainActivity)?.navigateToVod(item)
            return
        }
        val tile = item as? ReplayTile ?: return
        val name = tile.name.orEmpty()
        fragment.startActivity(
            ShowMoreGridIntents.gridIntent(
                fragment.requireContext(),
                SubMenuToolbarData(name, null),
                0,
                ReplayDetails(tile.id, name),
                tile.needCydaZa,
                false,
                false,
            )
        )
    }

    companion object {
        private fun checkDeepLink(portal: ReplayTile) {
            portal.externalLinks?.let { ContentFormatter.formatDeepLink(it) }?.let { link ->

            }
        }
    }
}
