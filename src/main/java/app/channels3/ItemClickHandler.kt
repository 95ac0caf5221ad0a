/*
 * One callable class serves four handlers picked by kind. Kinds 0 and 1 react to focus on a
 * channel or program item, kind 2 to a checkable button changing state, and kind 3 to focus on a
 * button in a ComposeButtonColumnView. Each constructor stores its arguments in the same untyped
 * fields, and invoke casts them back per kind. So the argument must be a FocusState for kinds 0, 1
 * and 3, and a Boolean for kind 2.
 */
package app.channels3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState
import app.badge.CheckableButtonSpecs
import app.channels2.UiPlayerChannelData
import app.program.ProgramItem
import app.mosaic.DelayedScrollCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

@Suppress("UNCHECKED_CAST")
class ItemClickHandler : (Any?) -> Unit {
    private var kind: Int = 0
    private var index = 0
    private var callback: Any? = null
    private var comparator: Any? = null
    private var currentIndex: Any? = null

    /**
     * Meant for kinds 0 and 1; comparator holds the item that is passed to callback on focus.
     */
    constructor(
        index: Int,
        callback: (Nothing) -> Unit,
        comparator: Any?,
        currentIndex: MutableIntState,
        kind: Int,
    ) {
        this.kind = kind
        this.index = index
        this.callback = callback
        this.comparator = comparator
        this.currentIndex = currentIndex
    }

    constructor(
        callback: (Int, Boolean) -> Unit,
        index: Int,
        comparator: CheckableButtonSpecs,
        currentIndex: MutableIntState,
    ) {
        this.kind = 2
        this.callback = callback
        this.index = index
        this.comparator = comparator
        this.currentIndex = currentIndex
    }

    constructor(
        callback: ComposeButtonColumnView,
        comparator: CoroutineScope,
        currentIndex: Int,
        kind: LazyListState,
    ) {
        this.kind = 3
        this.callback = callback
        this.comparator = comparator
        this.index = currentIndex
        this.currentIndex = kind
    }

    override fun invoke(isClick: Any?) {
        when (kind) {
            0 -> {
                val value = isClick as FocusState
                if (value.isFocused) {
                    val focusIndex = currentIndex as MutableIntState
                    // Refocusing the item already at the shared index does not call the callback
                    // again.
                    if (focusIndex.intValue != index) {
                        focusIndex.intValue = index
                        (callback as (UiPlayerChannelData) -> Unit).invoke(comparator as UiPlayerChannelData)
                    }
                }
            }
            // Unlike kind 0, this branch updates the index and calls back on every focus gain,
            // even for the same index.
            1 -> {
                val value = isClick as FocusState
                if (value.isFocused) {
                    (currentIndex as MutableIntState).intValue = index
                    (callback as (ProgramItem) -> Unit).invoke(comparator as ProgramItem)
                }
            }
            2 -> {
                val checked = isClick as Boolean
                val finalIndex = index
                (callback as (Int, Boolean) -> Unit).invoke(finalIndex, checked)
                // The callback always runs first; the index moves only when selectOnChange returns
                // true.
                if ((comparator as CheckableButtonSpecs).selectOnChange.invoke()) {
                    (currentIndex as MutableIntState).intValue = finalIndex
                }
            }
            else -> {
                val value = isClick as FocusState
                if (value.isFocused) {
                    val view = callback as ComposeButtonColumnView
                    // Focusing a button ends the wait for focus, starts a scroll coroutine for
                    // this index and then reports the index to the view.
                    view.awaitingFocus.value = false
                    val itemListState = currentIndex as LazyListState
                    val finalIndex = index
                    (comparator as CoroutineScope).launch(block = DelayedScrollCoroutine(finalIndex, itemListState))
                    view.onButtonFocused(finalIndex)
                }
            }
        }
    }
}
