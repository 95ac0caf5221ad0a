/*
 * Supplies the content for one lazy-list item at an index, picking one of three layouts from an
 * integer mode fixed at construction. The fields items, extra and state are untyped and are cast
 * inside invoke according to mode, so the constructor arguments must match the chosen mode. Mode 0
 * shows a ButtonsRow for each BadgeEntry. Mode 1 shows a BadgeGroup either as one clickable image
 * or as a CategoryRow. Any other mode pairs each label with its own focus requester and records
 * the focused index in a shared MutableIntState.
 */
package app.badge2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import cards.BadgeEntry
import cards.BadgeGroup
import app.badge2.model.GroupType
import app.ui.model.UiText
import app.util.logInfo

class ListItemContent2 : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Mode 0 means badge entries, 1 means badge groups, and any other value, such as 2 from the
     * first constructor, means labels.
     */
    val mode: Int
    val extra: Any?
    val items: List<*>
    val onClick: (Any?) -> Unit
    val state: Any?

    constructor(
        labels: ArrayList<*>,
        requesters: List<*>,
        onClick: (Any?) -> Unit,
        selectedIndex: MutableIntState
    ) {
        // Labels go into extra and requesters into items, so the field names do not match what
        // this mode stores.
        mode = 2
        extra = labels
        items = requesters
        this.onClick = onClick
        state = selectedIndex
    }

    /**
     * Here extra is an entry callback, and state holds a FocusRequester in mode 0 or a group
     * callback in mode 1.
     */
    constructor(
        items: List<*>,
        onClick: (Any?) -> Unit,
        extra: (Any?) -> Unit,
        state: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.items = items
        this.onClick = onClick
        this.extra = extra
        this.state = state
    }

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = items as List<BadgeEntry>
                val item = list[index]
                // Only the first row is attached to the FocusRequester from state, and every other
                // row gets a plain Modifier.
                val requester = if (index == 0) state as FocusRequester else null
                val mod = if (requester != null) Modifier.focusRequester(requester) else Modifier
                @Suppress("UNCHECKED_CAST")
                val onExtra = extra as (BadgeEntry) -> Unit
                ButtonsRow(
                    item,
                    mod,
                    { onClick(item) },
                    { onExtra(item) }
                )
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val groups = items as List<BadgeGroup>
                val group = groups[index]
                // A Single group shows only its first entry, and first() throws if that group has
                // no items.
                if (group.kind == GroupType.Single) {
                    val first = group.items.first()
                    @Suppress("UNCHECKED_CAST")
                    val onExtra = extra as (BadgeEntry) -> Unit
                    ImageWithClick(
                        first.label(),
                        Modifier.focusable().clickable { onClick(first) }
                    ) { onExtra(first) }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val onGroupAction = state as (BadgeGroup, Any?) -> Unit
                    val callback: (Any?) -> Unit = { onGroupAction(group, it) }
                    @Suppress("UNCHECKED_CAST")
                    CategoryRow(
                        group,
                        onItemExtra = extra as (Any?) -> Unit,
                        onItemClick = onClick,
                        onItemAction = callback
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = extra as ArrayList<UiText>
                val item = list[index]
                val requester = items[index] as FocusRequester
                val selectedIndex = state as MutableIntState
                // Keyed on the selected value, this is true only for the matching row. For
                // example, a selected value of 3 makes row 3 true and every other row false.
                val focused = remember(selectedIndex.intValue) {
                    derivedStateOf { selectedIndex.intValue == index }
                }
                val mod = Modifier
                    .focusRequester(requester)
                    .onFocusChanged {
                        // When a row gains focus, it writes its index to the shared state and
                        // passes the index to onClick. Moving focus to row 2 sets the value to 2,
                        // so the highlight moves off the previous row.
                        if (it.isFocused) {
                            selectedIndex.intValue = index
                            onClick(index)
                        }
                    }
                val label = item.resolve(LocalContext.current)
                // Receives the focus modifier, the label resolved with the current Context, and
                // this row's selected flag.
                logInfo(mod, label, focused.value)
            }
        }
    }
}
