/*
 * Loads content through a ContentLoader on the presenter's dispatchers, keeps only the items whose
 * format is VOD, in their order, and passes them to onVodItemsLoaded on the main dispatcher.
 */
package app.griddetails

import app.content.ContentItem
import app.replay.ContentLoader
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.core.repository.model.Format

suspend fun GridDetailsPresenter.loadVodItems(loader: ContentLoader, activity: GridDetailsActivity) {
    val list = loader.load(defaultDispatcher, ioDispatcher, activity)
    val vodItems = ArrayList<ContentItem>()
    for (contentItem in list) {
        if (contentItem.format == Format.VOD) {
            vodItems.add(contentItem)
        }
    }
    withContext(mainDispatcher) { onVodItemsLoaded(vodItems) }
}
