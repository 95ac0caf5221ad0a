/*
 * Snaps the list straight to its first item, without animation.
 */
package app.compose3

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToStartCoroutine(listState: LazyListState) {
    listState.scrollToItem(0)
}
