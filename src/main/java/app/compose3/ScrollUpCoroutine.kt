/*
 * Snaps the list to item 0, the same as ScrollToStartCoroutine.
 */
package app.compose3

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollUpCoroutine(listState: LazyListState) {
    listState.scrollToItem(0)
}
