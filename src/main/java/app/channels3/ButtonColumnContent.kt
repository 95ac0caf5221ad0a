/*
 * Renders one row of a lazy column at a given index, in one of two modes fixed by which
 * constructor built the object. Mode 0 draws a channel row whose selection follows a shared focus
 * index and a list-focused flag. Mode 1 draws an animated button from a button column view. Both
 * constructors store their arguments in the same untyped fields, and invoke casts them back
 * according to kind, so each field means something different per mode. Focus changes go to an
 * ItemClickHandler, which updates the shared index or the column view.
 */
package app.channels3

import android.content.Context
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import app.badge.ButtonSpecs
import app.badge2.AnimatedButton
import app.channelitem.ChannelItem
import app.channels2.UiPlayerChannelData
import app.ui.functions.ButtonClickAction
import app.ui.functions.ButtonSideEffect
import kotlinx.coroutines.CoroutineScope
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

@Suppress("UNCHECKED_CAST")
class ButtonColumnContent private constructor() {
    /**
     * 0 for the channel-row constructor and 1 for the button constructor; invoke treats any value
     * other than 0 as the button mode.
     */
    private var kind: Int = 0
    private var context: Any? = null
    private var items: List<*>? = null
    private var view: Any? = null
    private var scope: Any? = null
    private var state: Any? = null
    private var lazyItems: Any? = null

    /**
     * Field mapping for mode 0: view holds the click callback, state the focus index, scope the
     * focus callback, lazyItems the focus requesters and context the list-focused flag.
     */
    constructor(
        items: List<UiPlayerChannelData>,
        onItemClick: (rowItem: UiPlayerChannelData) -> Unit,
        currentIndex: MutableIntState,
        onItemFocused: (rowItem: UiPlayerChannelData) -> Unit,
        focusItems: List<FocusRequester>,
        state: MutableState<Boolean>,
    ) : this() {
        this.kind = 0
        this.items = items
        this.view = onItemClick
        this.state = currentIndex
        this.scope = onItemFocused
        this.lazyItems = focusItems
        this.context = state
    }

    /**
     * Field mapping for mode 1: lazyItems holds the item size, and the other fields hold the
     * arguments of the same name.
     */
    constructor(
        items: List<Pair<ButtonSpecs, FocusRequester>>,
        itemSize: Dp,
        view: ComposeButtonColumnView,
        scope: CoroutineScope,
        state: LazyListState,
        context: Context,
    ) : this() {
        this.kind = 1
        this.items = items
        this.lazyItems = itemSize
        this.view = view
        this.scope = scope
        this.state = state
        this.context = context
    }

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie inside items and, in mode 0, inside the focus requester list too, or the
        // list access throws.
        when (kind) {
            0 -> {
                val rowItem = (items as List<UiPlayerChannelData>)[index]
                val currentIndex = state as MutableIntState
                val isFocused = context as MutableState<Boolean>
                val channelFocusedIndex = currentIndex.intValue
                val listFocused = isFocused.value
                // Keyed on both values, so it is recomputed when either changes. For example,
                // focus index 3 with the list focused selects only row 3, and losing list focus
                // deselects every row.
                val isSelected = remember(channelFocusedIndex, listFocused) {
                    mutableStateOf(currentIndex.intValue == index && isFocused.value)
                }.value
                val onItemFocused = scope as (UiPlayerChannelData) -> Unit
                // When the row gains focus, this handler sets the shared index and calls
                // onItemFocused, but only when the index actually changes.
                val onFocusChanged = remember(currentIndex, index, onItemFocused, rowItem) {
                    ItemClickHandler(index, onItemFocused, rowItem, currentIndex, 0)
                }
                val modifier = Modifier
                    .onFocusChanged(onFocusChanged)
                    .focusRequester((lazyItems as List<FocusRequester>)[index])
                ChannelItem(rowItem, isSelected, view as (UiPlayerChannelData) -> Unit, modifier)
            }

            else -> {
                val (button, focusRequester) = (items as List<Pair<ButtonSpecs, FocusRequester>>)[index]
                val columnView = view as ComposeButtonColumnView
                val coroutineScope = scope as CoroutineScope
                val listState = state as LazyListState
                val baseModifier = Modifier.k(lazyItems as Dp).focusRequester(focusRequester)
                val onFocusChanged = remember(columnView, coroutineScope, index, listState) {
                    ItemClickHandler(columnView, coroutineScope, index, listState)
                }
                val modifier = baseModifier.onFocusChanged(onFocusChanged)
                val text = button.text.resolve(context as Context)
                // A button is enabled only when both the whole column and its own state are
                // enabled; selection is read with getOrNull, so a missing state counts as
                // unselected.
                val enabled = columnView.isEnabled && columnView.buttonStates[index].isEnabled
                val selected = columnView.buttonStates.getOrNull(index)?.isSelected == true
                val onClick = remember(button, columnView, index) {
                    ButtonClickAction(button, columnView, index)
                }
                AnimatedButton(
                    onClick = onClick,
                    text = text,
                    modifier = modifier,
                    style = button.style,
                    enabled = enabled,
                    selected = selected,
                )
                val onComposed = remember(columnView, index) {
                    ButtonSideEffect(columnView, index)
                }
                // SideEffect runs the remembered action after every successful recomposition of
                // this item.
                SideEffect(onComposed)
            }
        }
    }
}
