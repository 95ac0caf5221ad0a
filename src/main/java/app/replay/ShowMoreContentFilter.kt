/*
 * Loads the grid's items through a ContentLoader on the view model's Default and IO dispatchers.
 * It keeps the replay, VOD, live, recording, replay-collection and collection formats, and hands
 * them to ShowMoreItemsUpdate on the main dispatcher.
 */
package app.replay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity
import net.soldenia.core.repository.model.Format

class ShowMoreContentFilter(
    val loader: ContentLoader,
    val viewModel: ShowMoreViewModel,
    val activity: ShowMoreGridActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val items =
            loader.load(viewModel.defaultDispatcher3, viewModel.ioDispatcher, activity).filter {
                // Items of any other format are dropped here.
                it.format == Format.REPLAY
                        || it.format == Format.VOD
                        || it.format == Format.LIVE
                        || it.format == Format.RECORDING
                        || it.format == Format.REPLAY_COLLECTION
                        || it.format == Format.COLLECTION
            }
        // The update runs on the main dispatcher, and invoke returns only after it completes.
        ShowMoreItemsUpdate(items, viewModel, null).let { block ->
            withContext(viewModel.mainDispatcher, block)
        }
    }
}
