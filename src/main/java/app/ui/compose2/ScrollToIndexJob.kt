/*
 * Suspend block that jumps the list, without animation, to the index in indexState, read when the
 * block runs rather than when it is built.
 */
package app.ui.compose2

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState

class ScrollToIndexJob(
    val listState: LazyListState,
    val indexState: IntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(indexState.intValue)
    }
}
