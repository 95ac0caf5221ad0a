/*
 * One function object that does one of two jobs, chosen by kind. With kind 0 it is a placement
 * block: it places each item of a row at its stored x position and at a vertical offset from the
 * given alignment, with width used as the row height. With any other kind it handles a focus
 * change: items is taken as a ButtonSpecs and alignmentOrCallback as a callback. The constructor
 * fields therefore have different types per kind, and the casts fail if they do not match.
 */
package app.badge

import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable

class PlacementOrFocusHandler(
    private val items: Any,
    private val alignmentOrCallback: Any,
    private val width: Int,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val scope = value as Placeable.PlacementScope
                @Suppress("UNCHECKED_CAST")
                for (item in items as List<PlaceableItem>) {
                    val alignment = alignmentOrCallback as Alignment.Vertical
                    // For a row 40 high and an item 24 high, centred gives y = 8, Bottom gives 16,
                    // and any other alignment gives 0.
                    val y = if (alignment == Alignment.CenterVertically) {
                        (width - item.placeable.height) / 2
                    } else if (alignment == Alignment.Bottom) {
                        width - item.placeable.height
                    } else {
                        0
                    }
                    with(scope) {
                        // placeRelative mirrors the x position in right-to-left layouts; the
                        // z-index is fixed at 0.
                        item.placeable.placeRelative(item.position, y, 0.0f)
                    }
                }
            }
            else -> {
                val focusState = value as FocusState
                // onFocus runs only when focus is gained, while the callback below is told about
                // both gaining and losing focus, along with the stored width.
                if (focusState.isFocused) {
                    (items as ButtonSpecs).onFocus()
                }
                @Suppress("UNCHECKED_CAST")
                (alignmentOrCallback as (Int, Boolean) -> Unit).invoke(
                    width,
                    focusState.isFocused
                )
            }
        }
    }
}
