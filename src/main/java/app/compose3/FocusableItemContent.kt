/*
 * Handles one item of a TV lazy list: it takes the ProgramItem at the given index, a derived
 * selected flag from ItemSelectedCalculation and an ItemClickHandler, and passes them to I1_2.e
 * together with a modifier built from the FocusRequester at the same index. The flag and the
 * handler are reused across calls unless their inputs report a change or the value read back is
 * ComposerDefaults.empty. items and focusStates.value are indexed alike, so both must cover every
 * index passed in.
 */
package app.compose3

import androidx.compose.ui.focus.a_2
import androidx.compose.runtime.MutableIntState as ItemProvider
import app.channels3.ItemClickHandler
import com.google.android.gms.internal.measurement.I1_2

class FocusableItemContent(
    val items: List<ProgramItem>,
    val wrapAround: Boolean,
    val focusState: ItemProvider,
    val onItemSelected: (index: Int) -> Unit,
    val focusStates: MutableState<List<FocusRequester>>
) : (TvLazyListItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(itemScope: TvLazyListItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = if ((changed and 6) == 0) {
            (if (composer.g(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(index)) 32 else 16)
        }
        // composer.K gets dirty and 1 plus a flag that is false only when dirty and 0x93 equals
        // 146, meaning bits 1, 4 and 7 are set and bit 0 is clear. With changed = 0 the branches
        // above give dirty = 4 or 32 = 36, and 36 and 0x93 is 0, so the flag is true.
        if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
            val item: ProgramItem = items[index]
            composer.T(-1880262792)
            val focusState = focusState
            val indexChanged = composer.e(focusState.intValue)
            val wrapAround = wrapAround
            val selectionChanged = indexChanged or composer.h(wrapAround)
            var isSelectedState = composer.H()
            val empty = ComposerDefaults.empty
            if (selectionChanged || isSelectedState === empty) {
                isSelectedState = RuntimeHelpers.derivedStateOf(ItemSelectedCalculation(index, wrapAround, focusState))
                composer.e0(isSelectedState)
            }
            // isSelected.value is cast to Boolean below, so ItemSelectedCalculation must yield a
            // Boolean.
            val isSelected = isSelectedState as State<*>
            val modifier = a_2.b(Modifier, focusStates.value[index])
            val indexArgChanged =
                if ((((dirty and 0x70) xor 0x30) <= 32 || !composer.e(index)) && (dirty and 0x30) != 32) false else true
            val stateChanged = composer.g(focusState) or indexArgChanged
            val onItemSelected = onItemSelected
            val handlerChanged = stateChanged or composer.g(onItemSelected) or composer.i(item)
            var clickHandler = composer.H()
            if (handlerChanged || clickHandler === empty) {
                clickHandler = ItemClickHandler(index, onItemSelected, item, focusState, 1)
                composer.e0(clickHandler)
            }
            I1_2.e(
                a_2.d(modifier, clickHandler as (Any?) -> Unit),
                item,
                isSelected.value as Boolean,
                null,
                null,
                null,
                null,
                composer,
                0
            )
            composer.p(false)
        } else {
            composer.N()
        }
    }
}
