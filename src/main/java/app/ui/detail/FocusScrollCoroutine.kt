/*
 * Runs as a suspend block that, when autoPlay is on and hasFocus holds true, waits 1050 ms and
 * then passes the item at the selected index to onAutoPlay. It returns at once if the index is
 * outside items when the block starts.
 */
package app.ui.detail

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.channels.UiChannelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After a short delay, plays the selected item if auto play is on and the list has focus.
 */
class FocusScrollCoroutine(
    val autoPlay: Boolean,
    val items: List<*>,
    val onAutoPlay: (Any?) -> Any?,
    val hasFocus: MutableState<*>,
    val selectedIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selectedIndex = this.selectedIndex
        val items = this.items
        if (!autoPlay || !(hasFocus.value as Boolean)) {
            return
        }
        val size = items.size
        val selected = selectedIndex.intValue
        if (selected < 0 || selected >= size) {
            return
        }
        delay(1050L)
        // The index is read again after the delay, so the item that is selected now is the one
        // played. If that index has since left the list, getOrNull gives null and onAutoPlay is
        // not called.
        val item = items.getOrNull(selectedIndex.intValue) as UiChannelItem?
        if (item != null) {
            onAutoPlay.invoke(item)
        }
    }
}
