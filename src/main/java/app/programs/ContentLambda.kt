/*
 * Acts as one callback whose work depends on kind: 0 handles a focus change, 1 places a Placeable,
 * and any other value adds list items to a TvLazyListScope, with value and idx cast to suit each
 * case.
 */
package app.programs

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.ui.detail.IndexAccessLambda
import app.ui.detail.RecommendedItem

public class ContentLambda(
    private val value: Any?,
    private val idx: Int,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Builds the focus variant, kind 0, with the state as the value.
     */
    constructor(idx: Int, state: MutableIntState) : this(state, idx, 0)

    override fun invoke(arg: Any?) {
        when (this.kind) {
            0 -> {
                val focusState = arg as FocusState
                if (focusState.isFocused) {
                    (value as MutableIntState).intValue = idx
                }
            }

            1 -> {
                val scope = arg as Placeable.PlacementScope
                with(scope) {
                    (value as Placeable).place(-idx, 0, 0f)
                }
            }

            else -> {
                val scope = arg as TvLazyListScope
                val items = value as List<*>
                scope.items(items.size, null, IndexAccessLambda(10, items)) { position ->
                    RecommendedItem(null, items[position], idx)
                }
            }
        }
    }
}
