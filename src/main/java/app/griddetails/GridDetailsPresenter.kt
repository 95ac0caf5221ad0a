package app.griddetails

import app.griddetails.loadVodItems as loadVodItemsNow
import app.parental2.ParentalContractHolder
import app.content.ContentItem
import app.replay.ContentLoader
import app.ui.model.StrResource
import app.vod.VodItem2
import app.vod.details.detailsIntent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity

/**
 * Dispatchers default to IO, Default and Main and can be replaced, for example with test
 * dispatchers.
 */
class GridDetailsPresenter(
    val activity: GridDetailsActivity,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ParentalContractHolder(activity, defaultDispatcher) {

    /** Loads the grid [gridId] and shows its title and items ([loadGrid]). */
    fun loadGridDetails(gridId: String) {
        launch(mainDispatcher) { loadGrid(gridId) }
    }

    /** Loads the items of [loader] and shows its VOD items ([onVodItemsLoaded]). */
    fun loadVodItems(loader: ContentLoader, activity: GridDetailsActivity) {
        launch(mainDispatcher) { loadVodItemsNow(loader, activity) }
    }

    /** Shows the list's VOD items, or the empty-state title when the list is empty (as ListFilterTask does). */
    fun onVodItemsLoaded(list: ArrayList<ContentItem>) {
        if (list.isNotEmpty()) {
            activity.showVodItems(list.filterIsInstance<VodItem2>())
        } else {
            activity.showTitle(StrResource(2131953025))
        }
    }

    /** Opens the clicked item's details, asking for the parental code when this grid does. */
    fun onVodItemClicked(activity: GridDetailsActivity, position: Int, item: VodItem2) {
        activity.startActivity(
            detailsIntent(activity, item)
                .putExtra("NEED_PARENTAL_CODE_KEY", activity.needsCydaZa() || item.needCydaZa == true)
                .putExtra("PARENT_NEED_PARENTAL_CODE_KEY", activity.needsCydaZa())
        )
    }
}
