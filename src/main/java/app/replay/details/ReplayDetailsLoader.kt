/*
 * Loads a portal on the IO dispatcher, looks up its channel and fills the replay details screen. A
 * missing channel hides the content, and a null portal returns without touching the screen.
 */
package app.replay.details

import app.portal.UIPortal as UiPortal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.replay.ReplayDetailsActivity
import net.soldenia.core.services.ChannelEpgService

suspend fun loadReplayDetails(owner: VodPurchasePresenter, portalId: String) {
    // The early return on a null portal leaves the screen's visibility as it was.
    val portal = withContext(Dispatchers.IO) { fetchPortalContent(portalId) } ?: return
    val channel = ChannelEpgService.getChannel(portal.channelId)
    if (channel != null) {
        val view = owner.view as ReplayDetailsActivity
        // The router is set before the scene runs and before the list is filled, so both can use
        // it.
        val uiPortal = UiPortal(channel, portal).also { view.contentRouter = it }
        view.runScene(10)
        uiPortal.categories?.let { view.contentAdapter.submitList(it) }
        view.title = view.getString(R.string.content_details_content_title, uiPortal.name)
        view.setContentVisible(true)
        // Focus moves to the list only after it is visible and filled.
        view.binding.contentList.requestFocus()
    } else {
        (owner.view as ReplayDetailsActivity).setContentVisible(false)
    }
}
