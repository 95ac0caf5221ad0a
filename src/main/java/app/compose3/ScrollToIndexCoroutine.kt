package app.compose3

import androidx.compose.foundation.lazy.LazyListState as ItemListState
import androidx.compose.runtime.MutableIntState as ItemProvider

/**
 * Reads the index when this runs, not when launched. The caller checks the bounds.
 */
suspend fun ScrollToIndexCoroutine(listState: ItemListState, index: ItemProvider) {
    listState.scrollToItem(index.intValue)
}
