/*
 * With a page id it fetches that collection. Without one it falls back to loading the channel
 * list.
 */
package replay.collection

import kotlinx.coroutines.CoroutineScope

class LoadPageSuspendLambda(private val viewModel: ReplayCollectionViewModel, private val pageId: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (pageId != null) {
            viewModel.fetchCollection(pageId)
        } else {
            viewModel.loadChannels()
        }
    }

}
