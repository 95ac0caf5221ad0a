package app.ui.detail

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Points focus at the requester of the selected item.
 */
class FocusSearchLambda(
    val items: List<*>,
    val index: MutableIntState,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kinds 0 and 1 give the requester to enter. Any other kind registers a kind-1 instance as the
     * focus properties' enter.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(o: Any?): Any? {
        val index = this.index
        val items = this.items
        when (kind) {
            0 -> {
                // An index below zero or at or past size falls back to FocusRequester.Default instead of throwing.
                val size = items.size
                val selected = index.intValue
                // Requester of the selected item, or the default one when out of range.
                return if (selected >= 0 && selected < size) {
                    items[index.intValue] as FocusRequester
                } else {
                    FocusRequester.Default
                }
            }
            1 -> {
                val size = items.size
                val selected = index.intValue
                return if (selected >= 0 && selected < size) {
                    items[index.intValue] as FocusRequester
                } else {
                    FocusRequester.Default
                }
            }
            else -> {
                val properties = o as FocusProperties
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                properties.enter = FocusSearchLambda(items, index, 1) as (FocusDirection) -> FocusRequester
                return Unit
            }
        }
    }
}
