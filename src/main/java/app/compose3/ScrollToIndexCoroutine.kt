/*
 * Snaps the list to the item whose index the MutableIntState holds when this runs.
 */
package app.compose3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

suspend fun ScrollToIndexCoroutine(listState: LazyListState, index: MutableIntState) {
    listState.scrollToItem(index.intValue)
}
