/*
 * Loads a grid for the presenter: it fetches the grid on the IO dispatcher, maps its entries to
 * VOD items on the default dispatcher, then sets the activity's title and shows either the items
 * or the empty-state title.
 */
package app.griddetails

import logging.Logger2 as Logger
import app.error.ErrorMapper
import app.ui.model.StrResource
import app.vod.VodItem2
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Grid

suspend fun GridDetailsPresenter.loadGrid(gridId: String) {
    // An ApiException is logged and shown as the title, and the grid becomes null, so the steps
    // below treat it as having no items.
    val grid: Grid? = try {
        withContext(ioDispatcher) { fetchVodGrid(gridId) }
    } catch (e: ApiException) {
        Logger.error("GridDetailsPresenter", "Cannot load VOD grid for id $gridId", e)
        activity.showTitle(ErrorMapper.toErrorMessage(e))
        null
    }
    val items = if (grid == null) {
        emptyList()
    } else {
        withContext(defaultDispatcher) { buildGridItems(grid) } ?: emptyList()
    }

    val title = grid?.title ?: ""
    activity.setTitle(title)
    activity.binding.titleText.setText(title)
    if (!items.isEmpty()) {
        activity.showVodItems(items)
    } else {
        activity.showTitle(StrResource(2131953025))
    }
}

/** The grid's entries as VOD items, in order, with their pictures and VOD; null when the grid has no entries. */
internal fun buildGridItems(grid: Grid): List<VodItem2>? =
    grid.entries?.map { VodItem2(it.pictures, it.vod) }
