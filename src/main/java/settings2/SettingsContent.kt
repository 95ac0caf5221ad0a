/*
 * Lays out a settings block as a function object: invoke emits one layout node and, inside it, a
 * ButtonGroup of items when the list is non-empty and a text field showing title when visibleState
 * is true. The field receives a remembered ActionHandler wrapping onSelect. Each optional part
 * sits in its own T ... p(false) bracket, so the call sequence keeps one shape whatever the state.
 */
package settings2

import J.C_2
import J.i_2
import J.s_2
import J.v
import N0.g_2
import Z.P_2
import Z.V_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import c0.U_2
import c0.Z_2
import c0.b_2
import c0.j_2
import c0.n
import app.geometry2.FloatPair
import app.theme.ColorPalette
import app.compose.ActionHandler
import app.badge2.ButtonGroup
import app.compose4.Colors
import app.compose4.CompositionDefaults
import composed.m_2
import v0.q_2

class SettingsContent(
    val items: List<String>,
    val index: Int,
    val title: String,
    val onSelect: (String) -> Unit,
    val theme: Z_2,
    val visibleState: U_2<Boolean>
) : (v, n, Int) -> Unit {
    override fun invoke(scope: v, composer: n, changed: Int) {
        // Runs the body only if K accepts the low bit of changed and whether bits 0x11 differ from
        // 16; e.g. changed 16 gives 0 and false, changed 0 gives 0 and true.
        if (composer.K(changed and 1, (changed and 0x11) != 16)) {
            val modifierCompanion = m_2.b
            // Same c_2.l shape as the field modifier below, but with 74f instead of 10f as the
            // second float.
            val fillMaxWidth = c_2.l(d_2.a, 0f, 74f, 0f, 0f, 13)
            val horizontally = o0.c_2.n
            val rowMeasurePolicy = s_2.a(i_2.c, horizontally, composer, 48)
            // Captured before X() so the hash test below compares against this value.
            val currentCompositeKeyHash = composer.P
            val currentComposer = composer.m()
            val materializedModifier = o0.a_2.c(composer, fillMaxWidth)
            val factory = g_2.b
            // Emit the layout node, then apply its measure policy, locals, key hash and modifier.
            composer.X()
            if (composer.O) composer.l(factory) else composer.h0()
            b_2.y(
                g_2.e,
                composer,
                rowMeasurePolicy
            )
            b_2.y(
                g_2.d,
                composer,
                currentComposer
            )
            val compositeKeyHash = g_2.f
            // The same O flag chose l(factory) over h0() above.
            if (composer.O || composer.H() != currentCompositeKeyHash) {
                A1.c_2.o(currentCompositeKeyHash, composer, currentCompositeKeyHash, compositeKeyHash)
            }
            b_2.y(
                g_2.c,
                composer,
                materializedModifier
            )
            // The empty branch and the hidden-field branch share key -1900458641; each bracket
            // closes at the following p(false).
            if (this.items.isNotEmpty()) {
                composer.T(-1898141887)
                // index is passed through as is, without a range check against items here.
                ButtonGroup(
                    null,
                    items,
                    theme.k(),
                    index,
                    null,
                    FloatPair(2, 0.05F),
                    null,
                    composer,
                    196608,
                    81
                )
            } else {
                composer.T(-1900458641)
            }
            composer.p(false)
            // Read on every invoke, so toggling visibleState.value swaps the field for the empty
            // bracket.
            if (this.visibleState.value) {
                composer.T(-1897814372)
                val intrinsicMin = C_2.Min
                val fillMaxHeight = c_2.m(modifierCompanion)
                val fillMaxWidth2 =
                    c_2.l(
                        fillMaxHeight,
                        0f,
                        10f,
                        0f,
                        0f,
                        13
                    )
                // Only textStyle is taken from these Colors.
                val nightMode: Colors =
                    composer.k(CompositionDefaults.providers) as Colors
                val defaults = P_2.a
                val fieldColors =
                    P_2.c(
                        ColorPalette.foreground,
                        ColorPalette.foreground,
                        ColorPalette.foreground,
                        q_2.g,
                        q_2.g,
                        q_2.g,
                        ColorPalette.surface,
                        ColorPalette.surface,
                        ColorPalette.foreground,
                        ColorPalette.highlight,
                        composer
                    )
                val copy: (String) -> Unit =
                    this.onSelect
                // Reuse the remembered change handler unless the callback changed.
                var rememberedValue: Any? = composer.H()
                // Besides a changed callback, a slot value equal to j_2.a also forces a new
                // ActionHandler(copy, 15), which e0 stores for later passes.
                if ((composer.g(copy) || (rememberedValue == j_2.a))) {
                    rememberedValue = ActionHandler(copy, 15)
                    composer.e0(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                val primaryColor = rememberedValue as (String) -> Unit
                V_2.a(
                    title,
                    primaryColor,
                    fillMaxWidth2,
                    false,
                    nightMode.textStyle,
                    null,
                    null,
                    null,
                    null,
                    true,
                    0,
                    0,
                    null,
                    fieldColors,
                    composer,
                    384,
                    4063192
                )
            } else {
                composer.T(-1900458641)
            }
            composer.p(false)
            // Counts balance: X() once, two T and two p(false) calls, and this single p(true).
            composer.p(true)
        } else {
            // K rejected the flags, so the whole body is skipped and only N() is called.
            composer.N()
        }
    }
}
