package app.compose3

import app.compose3.ItemListState

/**
 * Scrolls to the first item and suspends until the scroll finishes.
 */
suspend fun ScrollToStartCoroutine(listState: ItemListState) {
    listState.scrollToItem(0)
}
