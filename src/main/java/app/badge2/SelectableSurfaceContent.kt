package app.badge2

import app.badge.BadgeIcon
import app.badge.PainterIcon
import app.badge.SequenceText
import app.icon.IconModel

/**
 * Draws a column holding a row with the text and an optional badge icon. When isChecked is set, a
 * check icon is placed inside the enclosing box.
 */
class SelectableSurfaceContent(
    val isChecked: Boolean,
    val text: String,
    val textStyle: Y0.J_2,
    val icon: IconModel?
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val boxScope = o1 as J.r_2
        val composer = o2 as c0.n
        var changed = o3 as Int
        // If the caller left boxScope's change bits (mask 6) unset, the composer's comparison
        // fills them in: 4 marks it changed, 2 unchanged.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.g(boxScope)) 4 else 2
        }
        // When the flags allow skipping, the whole body is replaced by N().
        if (composer.K(changed and 1, (changed and 0x13) != 18)) {
            val modifier = o0.m_2.b
            val columnPolicy = J.s_2.a(J.i_2.c, o0.c_2.m, composer, 0)
            val hash = composer.P
            val localMap = composer.m()
            val columnModifier = o0.a_2.c(composer, modifier)
            val factory = N0.g_2.b
            // A node is created from factory only when composer.O is set. Otherwise h0() runs
            // instead.
            composer.X()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = N0.g_2.e
            c0.b_2.y(setMeasurePolicy, composer, columnPolicy)
            val setLocalMap = N0.g_2.d
            c0.b_2.y(setLocalMap, composer, localMap)
            val setHash = N0.g_2.f
            // The hash setter runs only when composer.O is set or the stored value differs from
            // hash, which avoids redundant writes.
            if (composer.O || composer.H() != hash) {
                A1.c_2.o(hash, composer, hash, setHash)
            }
            val setModifier = N0.g_2.c
            c0.b_2.y(setModifier, composer, columnModifier)
            val verticalAlignment = o0.c_2.k
            val rowPolicy = J.M_2.a(J.i_2.g(12f), verticalAlignment, composer, 54)
            val rowHash = composer.P
            val rowLocalMap = composer.m()
            val rowModifier = o0.a_2.c(composer, modifier)
            composer.X()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.h0()
            }
            c0.b_2.y(setMeasurePolicy, composer, rowPolicy)
            c0.b_2.y(setLocalMap, composer, rowLocalMap)
            if (composer.O || composer.H() != rowHash) {
                A1.c_2.o(rowHash, composer, rowHash, setHash)
            }
            c0.b_2.y(setModifier, composer, rowModifier)
            val style = textStyle
            SequenceText(this.text, null, 0L, style, 0L, 0, 0, 0, 0, null, null, composer, 0, 2038)
            val badge = this.icon
            if (badge != null) {
                // Each branch opens a group with its own key, and the p(false) below closes it.
                // Both branches must open exactly one group.
                composer.T(-931704680)
                BadgeIcon(null, badge, 0f, composer, 0, 5)
            } else {
                composer.T(-939879783)
            }
            // Closing order: icon group, then row node, an empty group, then column node. Every
            // X()/T() must be matched in this order.
            composer.p(false)
            composer.p(true)
            composer.T(-999339115)
            composer.p(false)
            composer.p(true)
            if (isChecked) {
                composer.T(1203740532)
                PainterIcon(
                    F9.a_2.I(2131231057, composer, 0),
                    androidx.compose.foundation.layout.d_2.h(
                        boxScope.a(androidx.compose.ui.platform.a_2.a(modifier, "CHECK_ICON_TEST_TAG"), o0.c_2.f),
                        20f
                    ),
                    0f, null, 0L, composer, 3072, 20
                )
            } else {
                composer.T(1195166335)
            }
            composer.p(false)
        } else {
            composer.N()
        }
        return Unit
    }
}
