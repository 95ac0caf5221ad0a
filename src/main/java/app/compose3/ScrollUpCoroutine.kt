package app.compose3

import app.compose3.ItemListState

/**
 * Scrolls back to the first item and suspends until the scroll finishes.
 */
suspend fun ScrollUpCoroutine(listState: ItemListState) {
    listState.scrollToItem(0)
}
