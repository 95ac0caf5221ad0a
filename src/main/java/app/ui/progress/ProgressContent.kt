/*
 * Composes a progress card inside a constraint layout: it draws references from layoutScope,
 * builds a constraint block for each child and emits a background, a spacer, a drawn canvas, a
 * bar, a marker line, a badge node with an icon and the count, a title and the progress and target
 * labels. Each constraint block is kept in the composer's remembered slots and rebuilt only when a
 * reference or value it was built from reports a change. Groups must stay balanced: the replace
 * group opened near the start closes at the very end, and the badge node closes with endNode().
 * The target label is composed only while target is greater than progress.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.progress

import androidx.compose.runtime.Composer
import com.google.android.gms.internal.measurement.B1_2

/**
 * Content of a constraint layout showing a background, a title, a bar with a marker line,
 * an icon badge with [count] and the labels for [progress] out of [target].
 */
class ProgressContent(
    val recomposeTrigger: androidx.compose.runtime.MutableState<Unit>,
    val layoutScope: r1.j_2,
    changeCallback: () -> Unit,
    val dimensions: tg.h0_2,
    val titleStyle: Y0.J_2,
    val progress: Int,
    val target: Int,
    val textStyle: Y0.J_2,
    val count: Int,
    val drawState: androidx.compose.runtime.MutableFloatState,
    val markerState: androidx.compose.runtime.MutableFloatState,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // Skips the whole body, keeping the previous output, only when the low two bits of changed
        // equal 2 and the composer reports it may skip.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        recomposeTrigger.value = Unit
        layoutScope.g()
        composer.startReplaceGroup(462769575)
        // Each e() call on the same object is kept as a separate reference, so the four values
        // here stay distinct for the background, spacer, title and canvas.
        val refs = layoutScope.f().b as r1.j_2
        val backgroundRef = refs.e()
        val spacerRef = refs.e()
        val titleRef = refs.e()
        val canvasRef = refs.e()
        val barRefs = layoutScope.f().b as r1.j_2
        val barRef = barRefs.e()
        val lineRef = barRefs.e()
        val badgeRef = barRefs.e()
        val modifier = o0.m_2.b
        val baseColor = lg.c_2.b
        val background = androidx.compose.foundation.a_2.b(modifier, v0.q_2.b(0.05f, baseColor), Q.g_2.a(80))
        val backgroundModifier = androidx.compose.foundation.layout.d_2.b(background, dimensions.a)
        var spreadBlock = composer.rememberedValue()
        val empty = Composer.Empty
        // rememberedValue() returns Composer.Empty on first composition. SpreadConstraint takes no
        // inputs, so it is stored once with no change check.
        if (spreadBlock === empty) {
            spreadBlock = SpreadConstraint
            composer.updateRememberedValue(spreadBlock)
        }
        J.n.a(r1.j_2.d(backgroundModifier, backgroundRef, spreadBlock as (r1.c_2) -> Unit), composer, 0)
        val spacerModifier = androidx.compose.foundation.layout.d_2.k(modifier, dimensions.b)
        // The spacer block is built from canvasRef, so a new canvasRef must rebuild it. Otherwise
        // the cached block would keep the old reference.
        val canvasRefChanged = composer.changed(canvasRef)
        var spacerBlock = composer.rememberedValue()
        if (canvasRefChanged || spacerBlock === empty) {
            spacerBlock = Pc.n(canvasRef, 5)
            composer.updateRememberedValue(spacerBlock)
        }
        J.b_2.b(composer, r1.j_2.d(spacerModifier, spacerRef, spacerBlock as (r1.c_2) -> Unit))
        // Uses a non-short-circuit or so that changed() runs for all three refs on every pass.
        // With || a true first result would skip the later calls and leave their remembered slots
        // out of step.
        val canvasRefsChanged = composer.changed(backgroundRef) or composer.changed(titleRef) or composer.changed(spacerRef)
        var canvasBlock = composer.rememberedValue()
        if (canvasRefsChanged || canvasBlock === empty) {
            canvasBlock = Ha.j_2(backgroundRef, titleRef, spacerRef, 8)
            composer.updateRememberedValue(canvasBlock)
        }
        val canvasModifier = androidx.compose.foundation.layout.d_2.b(
            r1.j_2.d(modifier, canvasRef, canvasBlock as (r1.c_2) -> Unit),
            20f
        )
        // drawState and markerState go into the block but are not checked with changed(), so only
        // a change of dimensions rebuilds it.
        val dimensionsChanged = composer.changed(dimensions)
        var drawBlock = composer.rememberedValue()
        if (dimensionsChanged || drawBlock === empty) {
            drawBlock = Ha.j_2(dimensions, drawState, markerState, 9)
            composer.updateRememberedValue(drawBlock)
        }
        com.bumptech.glide.d_2.a(canvasModifier, drawBlock as (Any?) -> Unit, composer, 0)
        val barSize = androidx.compose.foundation.layout.d_2.h(modifier, dimensions.f)
        val accentColor = lg.c_2.m
        val circle = Q.g_2.a
        val barModifier = androidx.compose.foundation.a_2.b(
            a.a_2.j(barSize, dimensions.g, accentColor, circle),
            baseColor,
            circle
        )
        val barRefsChanged = composer.changed(canvasRef) or composer.changed(lineRef)
        var barBlock = composer.rememberedValue()
        if (barRefsChanged || barBlock === empty) {
            barBlock = Ne.x_2(6, canvasRef, lineRef)
            composer.updateRememberedValue(barBlock)
        }
        J.n.a(r1.j_2.d(barModifier, barRef, barBlock as (r1.c_2) -> Unit), composer, 0)
        val lineModifier = androidx.compose.foundation.layout.d_2.h(modifier, 0.1f)
        val lineCanvasChanged = composer.changed(canvasRef)
        var lineBlock = composer.rememberedValue()
        if (lineCanvasChanged || lineBlock === empty) {
            // The line block takes markerState along with canvasRef but is rebuilt only when
            // canvasRef changes.
            lineBlock = Ne.x_2(7, canvasRef, markerState)
            composer.updateRememberedValue(lineBlock)
        }
        J.n.a(r1.j_2.d(lineModifier, lineRef, lineBlock as (r1.c_2) -> Unit), composer, 0)
        val badgePadding = androidx.compose.foundation.layout.c_2.f(modifier, 0f, dimensions.i, 1)
        val barRefChanged = composer.changed(barRef)
        var badgeBlock = composer.rememberedValue()
        if (barRefChanged || badgeBlock === empty) {
            badgeBlock = Pc.n(barRef, 6)
            composer.updateRememberedValue(badgeBlock)
        }
        val badgeModifier = r1.j_2.d(badgePadding, badgeRef, badgeBlock as (r1.c_2) -> Unit)
        // Badge container node holding the icon and the count text.
        val measurePolicy = J.n.d(o0.c_2.e, false)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = o0.a_2.c(composer, badgeModifier)
        val nodeFactory = N0.g_2.b
        // Opens the badge node. Everything up to composer.endNode() becomes its content.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        c0.b_2.y(N0.g_2.e, composer, measurePolicy)
        c0.b_2.y(N0.g_2.d, composer, localMap)
        val setCompositeKeyHash = N0.g_2.f
        // The key hash is written on the composer.inserting path or when the stored value differs from the
        // current hash.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        c0.b_2.y(N0.g_2.c, composer, materializedModifier)
        val iconSize = dimensions.h
        val iconModifier = androidx.compose.foundation.layout.d_2.i(modifier, l1.h_2.b(iconSize), l1.h_2.a(iconSize))
        B1_2.c(F9.a_2.I(2131230879, composer, 0), "", iconModifier, null, null, 0f, null, composer, 48, 120)
        val countModifier = androidx.compose.foundation.layout.c_2.l(modifier, 0f, 4f, 0f, 0f, 13)
        // The count is passed as the single format argument of the string resource. The same
        // resource is used later with target.
        val countArgs = arrayOfNulls<Any>(1)
        countArgs[0] = count
        app.badge.E0_2.b(
            H6.e_2.D(2131952882, countArgs, composer),
            countModifier,
            lg.c_2.c,
            textStyle,
            0L, 0, 0, 0, 0, null, null,
            composer, 432, 2032
        )
        // Closes the badge node opened by composer.startReusableNode(). The icon and count must stay between the
        // two calls.
        composer.endNode()
        val titlePadding = androidx.compose.foundation.layout.c_2.j(modifier, dimensions.c, 0f, 2)
        val backgroundRefChanged = composer.changed(backgroundRef)
        var titleBlock = composer.rememberedValue()
        if (backgroundRefChanged || titleBlock === empty) {
            titleBlock = Pc.n(backgroundRef, 7)
            composer.updateRememberedValue(titleBlock)
        }
        val titleModifier = r1.j_2.d(titlePadding, titleRef, titleBlock as (r1.c_2) -> Unit)
        app.badge.E0_2.b(
            H6.e_2.C(2131952858, composer),
            titleModifier,
            baseColor,
            titleStyle,
            0L, 0, 0, 0, 0, null, null,
            composer, 384, 2032
        )
        // A fresh reference pair for the progress label and value, drawn after the badge and title
        // have been emitted.
        val progressRefs = layoutScope.f().b as r1.j_2
        val progressLabelRef = progressRefs.e()
        val progressValueRef = progressRefs.e()
        val progressArgs = arrayOfNulls<Any>(1)
        progressArgs[0] = progress
        val progressLabel = H6.e_2.D(2131952880, progressArgs, composer)
        // The fraction is float division, for example progress 3 and target 4 give 0.75. A target
        // of 0 yields Infinity, or NaN when progress is also 0, rather than throwing.
        K9.J_2.e(
            layoutScope, progressLabel, progressLabelRef, progressValueRef, backgroundRef, canvasRef,
            progress * 1.0f / target, dimensions.e, baseColor, textStyle, composer, 100663304
        )
        // For example, progress 5 and target 5 take the else path, so no target label is composed.
        if (target > progress) {
            composer.startReplaceGroup(467350661)
            val targetRefs = layoutScope.f().b as r1.j_2
            val targetLabelRef = targetRefs.e()
            val targetValueRef = targetRefs.e()
            val targetLabel = H6.e_2.D(2131952882, arrayOf<Any?>(target), composer)
            val targetColor = if (progress >= target) {
                baseColor
            } else if (count >= target) {
                lg.c_2.f
            } else {
                v0.q_2.b(0.1f, baseColor)
            }
            // Passes 1.0f as the fraction, so the target label is given the full-length position
            // against backgroundRef and canvasRef.
            K9.J_2.e(
                layoutScope, targetLabel, targetLabelRef, targetValueRef, backgroundRef, canvasRef,
                1.0f, dimensions.e, targetColor, textStyle, composer, 1572872
            )
        } else {
            // A separate group key for the empty branch keeps the two branches apart in the slot
            // table. Both branches are closed by the next endReplaceGroup().
            composer.startReplaceGroup(459974552)
        }
        composer.endReplaceGroup()
        // Closes the group opened with startReplaceGroup(462769575) before any child was emitted.
        composer.endReplaceGroup()
    }
}
