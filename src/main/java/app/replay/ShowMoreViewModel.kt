/*
 * Holds the show-more grid's activity, its item access and three dispatchers. It starts grid loads
 * through ShowMoreContentFilter.
 */
package app.replay

import app.replay.ShowMoreItemAccess as ItemAccess
import app.parental2.ParentalContractHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity

class ShowMoreViewModel(activity: ShowMoreGridActivity) :
    ParentalContractHolder(activity) {

    val repository: ItemAccess
    val activity: ShowMoreGridActivity
    val defaultDispatcher3: CoroutineDispatcher
    val ioDispatcher: CoroutineDispatcher
    val mainDispatcher: CoroutineDispatcher

    init {
        val default = Dispatchers.Default
        val io = Dispatchers.IO
        val main = Dispatchers.Main
        // The item access shares the Default dispatcher that launchContext also returns.
        this.repository = ItemAccess(activity, default, false)
        this.activity = activity
        this.defaultDispatcher3 = default
        this.ioDispatcher = io
        this.mainDispatcher = main
    }

    /** The context that the grid's loads start in. */
    val launchContext: CoroutineContext
        get() = defaultDispatcher3

    /** Loads [source]'s items, keeps the formats a grid shows and hands them to [activity]. */
    suspend fun loadContent(source: ContentLoader, activity: ShowMoreGridActivity) {
        // The filter gets the activity parameter, not the field. The view model itself is passed
        // as the scope, which the filter does not read.
        ShowMoreContentFilter(source, this, activity).invoke(this)
    }
}
