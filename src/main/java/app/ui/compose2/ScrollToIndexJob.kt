package app.ui.compose2

import kotlinx.coroutines.CoroutineScope
import lazylist.ItemListState
import runtime.ItemProvider

/**
 * Scrolls to the index read when the job runs, not when it was created.
 */
class ScrollToIndexJob(
    val listState: ItemListState,
    val indexState: ItemProvider
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ItemListState.scrollToItem(listState, indexState.getIntValue())
    }
}
