package app.compose3

import androidx.compose.foundation.lazy.LazyListState as ItemListState

/**
 * Scrolls back to the first item and suspends until the scroll finishes.
 */
suspend fun ScrollUpCoroutine(listState: ItemListState) {
    listState.scrollToItem(0)
}
