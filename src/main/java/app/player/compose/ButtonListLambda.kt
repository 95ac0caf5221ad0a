/*
 * Keeps its inputs as untyped slots and, when invoked, casts them to the types that one of two
 * bodies needs, so each slot must hold the type its variant expects. Variant 0 passes the slots,
 * with a modifier built from Dimens.horizontalPadding, to ControlsBar. Every other variant walks
 * the button specs and builds one row per item with a focus handler and a click action. It then
 * sets isLaidOut to true after the last row and hands a SelectItemCoroutine, built from the
 * visibility state, the selected index and the requesters, to c0.b_2.h.
 */
package app.player.compose

import android.content.Context
import app.player3.UiPlayerControlsInfo
import app.badge.ButtonSpecs
import app.badge.ButtonState
import app.badge.PlacementOrFocusHandler
import app.badge2.ButtonStyle
import app.badge2.SelectItemCoroutine
import app.badge2.ButtonsRow
import app.dispatch3.PlayerActionFunction
import dimens.Dimens

// Row factory lambdas grouped:
// 0: control bar panel; 1: focusable settings list.
// The slots are named after their use in variant 1; variant 0 hands them on to ControlsBar.
class ButtonListLambda(
    val buttons: Any,
    val effectKey: Any,
    val isVisible: Any,
    val selectedIndex: Any,
    val focusRequesters: Any,
    val onFocusChanged: Function<*>,
    val context: Any,
    val buttonStates: Any,
    val onClick: Function<*>,
    val isLaidOut: Any,
    val variant: Int
) : Function3<Any, Any, Any, Any> {

    override fun invoke(ai: Any, p2: Any, p3: Any): Any {
        when (this.variant) {
            0 -> {
                val composer = p2 as c0.n
                val modifier = androidx.compose.foundation.layout.c_2.j(
                    o0.m_2.b,
                    Dimens.horizontalPadding,
                    0.0f,
                    2
                )
                // Here isLaidOut must hold a t0.s_2, not the Boolean state cell that the list
                // branch expects; any other type makes the cast throw ClassCastException.
                val focusRequester = isLaidOut as t0.s_2
                // Each of the eight callback casts checks only that the slot is a Function0,
                // because the Unit type argument is erased.
                ControlsBar(
                    buttons as UiPlayerControlsInfo,
                    effectKey as Function0<Unit>,
                    isVisible as Function0<Unit>,
                    selectedIndex as Function0<Unit>,
                    focusRequesters as Function0<Unit>,
                    onFocusChanged as Function0<Unit>,
                    context as Function0<Unit>,
                    buttonStates as Function0<Unit>,
                    onClick as Function0<Unit>,
                    focusRequester,
                    modifier,
                    composer,
                    0
                )
                return Unit
            }

            else -> {
                val composer = p2 as c0.n
                val flags = p3 as Int
                // If K returns false, the branch calls N and builds nothing. Its second argument
                // compares bits 0 and 4 of p3 with 16: for flags 16 it is false, and for 17 or 0
                // it is true.
                if (!composer.K(flags and 1, flags and 0x11 != 16)) {
                    composer.N()
                    return Unit
                }
                composer.T(1935675999)
                val list = buttons as List<*>
                val requesters = focusRequesters as List<*>
                // Buttons and requesters share one index, so focusRequesters needs at least as
                // many entries as buttons or requesters[index0] throws; buttonStates is read with
                // getOrNull and may be shorter.
                list.forEachIndexed { index0, item ->
                    val settingsListItem = item as ButtonSpecs

                    val rowModifier = androidx.compose.ui.focus.a_2.b(
                        androidx.compose.foundation.layout.d_2.a,
                        requesters[index0] as t0.s_2
                    )
                    val focusCallback = onFocusChanged as Function2<Any?, Any?, Any?>
                    val z2 = composer.i(settingsListItem) or
                            composer.g(focusCallback) or
                            composer.e(index0)
                    var function1 = composer.H()
                    // A new PlacementOrFocusHandler is built and passed to e0 only when z2 is true
                    // or H returns c0.j_2.a; otherwise the value H returned is used as is.
                    if (z2 || function1 === c0.j_2.a) {
                        function1 = PlacementOrFocusHandler(
                            settingsListItem,
                            focusCallback,
                            index0,
                            1
                        )
                        composer.e0(function1)
                    }
                    val rowModifier2 = androidx.compose.ui.focus.a_2.d(
                        rowModifier,
                        function1 as Function1<t0.y_2, Unit>
                    )
                    val label = settingsListItem.text.asString(context as Context)

                    var isSelected = false
                    val style = ButtonStyle.LIST
                    // A missing or null entry counts as unselected, and enabled then falls back to
                    // the spec's own flag. Example: with two specs and one state entry, row 1 is
                    // unselected and uses settingsListItem.enabled.
                    val selectionState = buttonStates as List<ButtonState?>
                    val selectedState = selectionState.getOrNull(index0)
                    if (selectedState != null && selectedState.selected) {
                        isSelected = true
                    }
                    val enabledState = selectionState.getOrNull(index0)
                    val actionEnabled = if (enabledState != null) enabledState.enabled else settingsListItem.enabled
                    val clickCallback = onClick as Function2<Any?, Any?, Any?>
                    val z3 = composer.i(settingsListItem) or
                            composer.g(clickCallback) or
                            composer.e(index0)
                    var function0 = composer.H()
                    // The click action follows the same rebuild rule, using z3 and the click
                    // callback.
                    if (z3 || function0 === c0.j_2.a) {
                        function0 = PlayerActionFunction(
                            settingsListItem,
                            clickCallback,
                            index0,
                            8
                        )
                        composer.e0(function0)
                    }
                    ButtonsRow.button(
                        function0 as Function0<Unit>,
                        label,
                        rowModifier2,
                        null,
                        style,
                        actionEnabled,
                        isSelected,
                        null,
                        null,
                        0,
                        composer,
                        32768,
                        904
                    )
                    // After the last row, isLaidOut becomes true and is written only if it was
                    // false; with an empty list it is left unchanged.
                    if (index0 == list.size - 1) {
                        val laidOut = isLaidOut as c0.U_2<Boolean>
                        if (!laidOut.value) {
                            laidOut.value = true
                        }
                    }
                }
                composer.p(false)
                val visibleState = isVisible as c0.R0_2<Boolean>
                val bool2 = visibleState.value
                val index = selectedIndex as Int?
                val z4 = composer.g(visibleState) or composer.g(index) or
                        composer.i(requesters)
                var focusEffect = composer.H()
                // The coroutine is rebuilt under the same rule with z4, and it is passed along
                // with bool2, the visibility value read on this pass, and effectKey. A null
                // selectedIndex is handed on unchanged.
                if (z4 || focusEffect === c0.j_2.a) {
                    focusEffect = SelectItemCoroutine(
                        index,
                        requesters,
                        visibleState,
                        null
                    )
                    composer.e0(focusEffect)
                }
                c0.b_2.h(
                    bool2,
                    effectKey,
                    focusEffect as Function2<Any?, Any?, Any?>,
                    composer
                )
                return Unit
            }
        }
    }
}
