/*
 * Watches key events for a list of ProgramItem and may launch a coroutine on scope that snaps
 * itemListState either to item 0 or to itemIndex; invoke always returns false.
 */
package app.compose3

import app.program.ProgramItem
import androidx.compose.foundation.lazy.LazyListState as ItemListState
import androidx.compose.runtime.MutableIntState as ItemProvider
import app.util2.ComposeKeyEvent
import app.util2.ViewDragCallback
import coroutine.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope

class KeyEventHandler(
    val scope: CoroutineScope,
    val itemListState: ItemListState,
    val itemList: List<ProgramItem>,
    val itemIndex: ItemProvider
) : (ComposeKeyEvent) -> Boolean {
    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        val itemListState = itemListState
        val itemIndex = itemIndex

        // Event type 2 with key code 19 while itemIndex is 0 snaps the list to item 0.
        if (ViewDragCallback.keyEventType(event) == 2 && event.keyCode == 19 && itemIndex.intValue == 0) {
            CoroutineLauncher.launch(scope, null, null, { ScrollUpCoroutine(itemListState) }, 3)
        }

        if (ViewDragCallback.keyEventType(event) == 1) {
            when (event.keyCode) {
                19 -> {
                    // For type 1 and key code 19, a scroll runs only if itemIndex lies before
                    // firstVisibleItemIndex and inside 0 until itemList.size. For example, first
                    // visible 5, itemIndex 3 and 10 items scroll to 3, while itemIndex -1 does
                    // nothing.
                    if (itemListState.firstVisibleItemIndex > itemIndex.intValue) {
                        val itemCount = itemList.size
                        val index = itemIndex.intValue
                        if (index >= 0 && index < itemCount) {
                            // ScrollToIndexCoroutine reads itemIndex again when it runs, so a
                            // change made after launch is the one used.
                            CoroutineLauncher.launch(scope, null, null, { ScrollToIndexCoroutine(itemListState, itemIndex) }, 3)
                        }
                    }
                }

                4 -> CoroutineLauncher.launch(
                    scope,
                    null,
                    null,
                    { ScrollToStartCoroutine(itemListState) },
                    3
                )
            }
        }
        return false
    }
}
