/*
 * Draws one entry of an indexed list. It reads the label at index and builds a box whose modifier
 * carries the focus requester at the same index. The label, that modifier and two callbacks then
 * go to LabelItems.labelItem. Three values are kept in composer slots and rebuilt only when their
 * inputs change: an ItemFocusCallback that writes index into focusHolder, and two LabelCallbacks
 * that pair the label with onNext (kind 0) or onItemFocusChange (kind 1).
 */
package focus.ui

import D9.k_2
import D9.p_2
import L0.K_2
import c0.P_2
import c0.Z_2
import c0.f0_2
import c0.j_2
import c0.n
import kotlin.jvm.internal.m_2
import listitems.LabelItems
import focus.s_2

class FocusableItemLambda(
    val items: List<String>,
    val focusRequesters: List<s_2>,
    val onNext: k_2,
    val onItemFocusChange: k_2,
    val focusHolder: Z_2
) : p_2, m_2(4) {

    override operator fun invoke(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        val itemScope = p1 as L.b_2
        val index = (p2 as Number).toInt()
        val composer = p3 as n
        val changed = (p4 as Number).toInt()
        var dirty = changed
        // Unset bit groups are filled by probing: itemScope via g sets 0x4 or 0x2, and index via e
        // sets 0x20 or 0x10.
        if ((changed and 0x6) == 0) dirty = dirty or if (composer.g(itemScope)) 0x4 else 0x2

        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.e(index)) 0x20 else 0x10
        }

        if (composer.K(dirty and 1, (dirty and 0x93) != 0x92)) {
            // index must be a valid position in both items and focusRequesters, or these list
            // reads throw.
            val label = items[index]

            composer.T(-1945639512)
            val modifier = androidx.compose.foundation.layout.d_2.h(o0.m_2.b, 54f)
            val measurePolicy: K_2 = J.n.d(o0.c_2.a, false)

            val density = composer.P
            val localDensity: f0_2 = composer.m()
            val materializedModifier = o0.a_2.c(composer, modifier)

            val layoutNode = N0.g_2.b
            composer.X()
            if (composer.O) {
                composer.l(layoutNode)
            } else {
                composer.h0()
            }

            c0.b_2.y(N0.g_2.e, composer, measurePolicy)
            c0.b_2.y(N0.g_2.d, composer, localDensity)
            val layoutNode2 = N0.g_2.f
            if (composer.O || composer.H() != density) {
                A1.c_2.o(density, composer, density, layoutNode2)
            }
            c0.b_2.y(N0.g_2.c, composer, materializedModifier)
            val box2 = androidx.compose.ui.focus.a_2.b(
                androidx.compose.foundation.layout.a_2.a.a(o0.m_2.b, o0.c_2.e),
                focusRequesters[index]
            )

            // Remembered callbacks are recreated when their inputs change
            val needRememberIndex =
                ((dirty and 0x70) xor 0x30) > 32 && composer.e(index) || (dirty and 0x30) == 32
            val empty: P_2 = j_2.a
            var focusChangeListener = composer.H()
            if (needRememberIndex || focusChangeListener === empty) {
                focusChangeListener = ItemFocusCallback(index, focusHolder)
                composer.e0(focusChangeListener)
            }
            val focusedBox = androidx.compose.ui.focus.a_2.d(box2, focusChangeListener as k_2)

            val targ = onNext
            // `or` runs both g calls every time, unlike `||`, so each input is checked on every
            // pass.
            val nextChanged = composer.g(targ) or composer.g(label)
            var nextAction = composer.H()
            if (nextChanged || nextAction === empty) {
                nextAction = LabelCallback(targ, label, 0)
                composer.e0(nextAction)
            }

            val targ2 = onItemFocusChange
            val focusChanged = composer.g(targ2) or composer.g(label)
            var focusAction = composer.H()
            if (focusChanged || focusAction === empty) {
                focusAction = LabelCallback(targ2, label, 1)
                composer.e0(focusAction)
            }

            LabelItems.labelItem(
                label,
                focusedBox,
                nextAction as D9.a_2,
                focusAction as D9.a_2,
                composer,
                0
            )
            composer.p(true)
            composer.p(false)
        } else {
            composer.N()
        }

        return o9.A_2.a
    }
}
