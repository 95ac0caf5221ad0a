package app.griddetails

import app.parental2.ParentalContractHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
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
) : ParentalContractHolder(activity, defaultDispatcher)
