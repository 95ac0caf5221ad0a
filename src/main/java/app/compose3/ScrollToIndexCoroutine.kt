package app.compose3

import app.compose3.ItemListState

/**
 * Reads the index when this runs, not when launched. The caller checks the bounds.
 */
suspend fun ScrollToIndexCoroutine(listState: ItemListState, index: ItemProvider) {
    listState.scrollToItem(index.intValue)
}
