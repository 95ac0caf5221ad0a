/*
 * Passes items.size, an IndexAccessLambda over items and a ComposableLambdaImpl2 wrapping one
 * shared FocusableItemContent to scope.o, the same call shape SwitchContentLambda uses for catalog
 * rows.
 */
package app.compose3

import app.ui.detail.IndexAccessLambda
import androidx.compose.runtime.MutableIntState as ItemProvider

class TvListBuilder(
    val items: List<ProgramItem>,
    val wrapAround: Boolean,
    val focusState: ItemProvider,
    val onItemSelected: (index: Int) -> Unit,
    val focusStates: MutableState<List<FocusRequester>>
) : (TvLazyListScope) -> Unit {

    override fun invoke(scope: TvLazyListScope) {
        val itemCount = items.size
        val itemKeyLambda = IndexAccessLambda<Any>(4, items)
        val onItemSelected = onItemSelected
        val focusStates = focusStates
        val wrapAround = wrapAround
        val focusState = focusState
        // All five fields go through unchanged, so items and focusStates.value must stay aligned
        // index for index.
        val focusableItemContent = FocusableItemContent(items, wrapAround, focusState, onItemSelected, focusStates)

        scope.o(
            itemCount,
            itemKeyLambda,
            ComposableLambdaImpl2(-1091073711, focusableItemContent, true)
        )
    }
}
