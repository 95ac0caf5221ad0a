/*
 * Suspend block, run in a coroutine, that jumps the given LazyListState to item 0 without
 * animation.
 */
package app.ui.compose2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState

class ScrollPositionJob(val listState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(0)
    }
}
