package app.ui.detail

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the grid to the first item and requests focus on it.
 */
class FocusRequestCoroutine(
    val gridState: LazyGridState,
    val focusRequesters: List<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Focus is requested only after scrolling to index 0 has finished, including when it
        // suspends.
        gridState.scrollToItem(0)
        // focusRequesters must be non-empty, because element 0 is read without a size check.
        (focusRequesters[0] as FocusRequester).requestFocus()
    }
}
