package app.badge2

import app.theme.ColorPalette
import kotlin.jvm.internal.Lambda

/**
 * Emits promoted_content, container, up_arrow and down_arrow, each tagged with a layout id. The
 * constraint bodies 0 and 1 in ComposeLambdaDispatcher look these up by the same strings, so
 * renaming one here breaks placement.
 */
class PromotedContentLayout(
    val contentTracker: c0.U_2,
    val scope: r1.q_2,
    val compositionSource: N0.w0_2,
    val promotedContent: k0.b_2,
    val containerContent: k0.b_2
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        o1 as r1.D_2
        val composer = o2 as c0.n
        (o3 as Number).toInt()
        // contentTracker is written on every invocation, not only on the first.
        contentTracker.setValue(Unit)
        val source = this.compositionSource
        // source.a only moves from Unknown to Content. Any other state is left as it is.
        if (source.a == r1.a_2.Unknown) {
            source.a = r1.a_2.Content
        }
        composer.T(-658424511)
        val modifier = o0.m_2.b
        val promotedModifier = androidx.compose.ui.layout.a_2.c(modifier, "promoted_content")
        val topStart = o0.c_2.a
        // Each child box gets its own non-propagating top-start policy, so the two boxes never
        // share one.
        val promotedPolicy = J.n.d(topStart, false)
        val hash = composer.P
        val localMap = composer.m()
        val promotedNodeModifier = o0.a_2.c(composer, promotedModifier)
        val factory = N0.g_2.b
        composer.X()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        val setMeasurePolicy = N0.g_2.e
        c0.b_2.y(setMeasurePolicy, composer, promotedPolicy)
        val setLocalMap = N0.g_2.d
        c0.b_2.y(setLocalMap, composer, localMap)
        val setHash = N0.g_2.f
        // The hash setter runs only when creating a node or when the stored hash differs.
        if (composer.O || composer.H() != hash) {
            A1.c_2.o(hash, composer, hash, setHash)
        }
        val setModifier = N0.g_2.c
        c0.b_2.y(setModifier, composer, promotedNodeModifier)
        val boxScope = androidx.compose.foundation.layout.a_2.a
        // Passes changed flags 6, the same as container content below.
        promotedContent.invoke(boxScope, composer, 6)
        // p(true) closes this box node before container content starts. Moving it would nest the
        // container inside promoted_content.
        composer.p(true)
        val containerModifier = androidx.compose.ui.layout.a_2.c(modifier, "container")
        val containerPolicy = J.n.d(topStart, false)
        val containerHash = composer.P
        val containerLocalMap = composer.m()
        val containerNodeModifier = o0.a_2.c(composer, containerModifier)
        composer.X()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        c0.b_2.y(setMeasurePolicy, composer, containerPolicy)
        c0.b_2.y(setLocalMap, composer, containerLocalMap)
        if (composer.O || composer.H() != containerHash) {
            A1.c_2.o(containerHash, composer, containerHash, setHash)
        }
        c0.b_2.y(setModifier, composer, containerNodeModifier)
        containerContent.invoke(boxScope, composer, 6)
        composer.p(true)
        // Filled.KeyboardArrowUp, built once and cached
        var arrowUp = cf.a_2.a_7
        if (arrowUp == null) {
            val builder = B0.e_2("Filled.KeyboardArrowUp", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val fill = v0.K_2(v0.q_2.b)
            val path = ArrayList<Any>(32)
            path.add(B0.n(7.41f, 15.41f))
            path.add(B0.m_2(12f, 10.83f))
            path.add(B0.u_2(4.59f, 4.58f))
            path.add(B0.m_2(18f, 14f))
            path.add(B0.u_2(-6f, -6f))
            path.add(B0.u_2(-6f, 6f))
            path.add(B0.j_2.c)
            B0.e_2.a(builder, path, fill)
            arrowUp = builder.b()
            cf.a_2.a_7 = arrowUp
        }
        val upPainter = B0.b_2.c(arrowUp, composer)
        val upModifier = androidx.compose.ui.layout.a_2.c(modifier, "up_arrow")
        val tint = ColorPalette.iconTint
        // Both arrows share ColorPalette.iconTint and have a null content description.
        Z.r_2.a(upPainter, null, upModifier, tint, composer, 440)
        // Filled.KeyboardArrowDown, built once and cached
        var arrowDown = a.a_2.c
        if (arrowDown == null) {
            val builder = B0.e_2("Filled.KeyboardArrowDown", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val fill = v0.K_2(v0.q_2.b)
            val path = ArrayList<Any>(32)
            path.add(B0.n(7.41f, 8.59f))
            path.add(B0.m_2(12f, 13.17f))
            path.add(B0.u_2(4.59f, -4.58f))
            path.add(B0.m_2(18f, 10f))
            path.add(B0.u_2(-6f, 6f))
            path.add(B0.u_2(-6f, -6f))
            path.add(B0.u_2(1.41f, -1.41f))
            path.add(B0.j_2.c)
            B0.e_2.a(builder, path, fill)
            arrowDown = builder.b()
            a.a_2.c = arrowDown
        }
        Z.r_2.a(B0.b_2.c(arrowDown, composer), null, androidx.compose.ui.layout.a_2.c(modifier, "down_arrow"), tint, composer, 440)
        // Closes the group opened by T(-658424511).
        composer.p(false)
        return Unit
    }
}
