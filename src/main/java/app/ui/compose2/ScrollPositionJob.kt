package app.ui.compose2

import kotlinx.coroutines.CoroutineScope
import lazylist.ItemListState

/**
 * Coroutine body that scrolls the list back to its first item.
 */
class ScrollPositionJob(val listState: ItemListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ItemListState.scrollToItem(listState, 0)
    }
}
