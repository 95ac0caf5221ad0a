/*
 * Supplies composable content for a program entry in one of two forms picked by kind. Kind 0 lays
 * out a column holding a SequenceText of programName and programStartTimestamp, a ChipsRow built
 * from description and, when title is not null, a ChipsGroup built from title. Its styles are read
 * from the Colors under CompositionDefaults.localColors. Any other kind passes title as a Modifier
 * and description as an IconImage to BadgeKt.Badge. title and description therefore carry
 * different types per kind, and a mismatch fails at the casts.
 */
package app.compose3

import app.badge.BadgeKt
import app.badge.TextComponentsKt
import app.compose4.Colors
import app.compose4.CompositionDefaults
import app.badge2.ComponentsKt
import com.google.android.gms.internal.measurement.B1_2

class TextContentLambda(
    val title: Any?,
    val programName: String,
    val programStartTimestamp: Long,
    val description: Any?,
    val kind: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The second argument is false only when the low two bits of changed are exactly
                // 2: changed = 2 gives false, while 0, 1 or 3 give true. The badge branch uses the
                // same test.
                if (composer.K(changed and 1, (changed and 3) != 2)) {
                    val modifier = B1_2.x(Modifier, 350)
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(3), Alignments.start, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.factory
                    composer.X()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    RuntimeHelpers.updateNode(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                    RuntimeHelpers.updateNode(NodeSetters.setLocalMap, composer, localMap)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only when composer.O is true or the compared value
                    // differs from keyHash, which was read from composer.P above.
                    if (composer.O || composer.H() != keyHash) {
                        CompositeKeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    RuntimeHelpers.updateNode(NodeSetters.setModifier, composer, materializedModifier)

                    val localColors = CompositionDefaults.localColors
                    val titleStyle = (composer.k(localColors) as Colors).titleStyle
                    TextComponentsKt.SequenceText(
                        programName,
                        null,
                        programStartTimestamp,
                        titleStyle,
                        0L,
                        0,
                        2,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        14155776,
                        1842
                    )

                    // The same 12f spacing and the Colors bodyStyle go to both the chips row and
                    // the chips group, so both share one gap and text style.
                    val spacing = 12f
                    val bodyStyle = (composer.k(localColors) as Colors).bodyStyle
                    ComponentsKt.ChipsRow(
                        null,
                        description as List<ScrollButtonItem>,
                        null,
                        4,
                        spacing,
                        bodyStyle,
                        composer,
                        27648,
                        5
                    )
                    composer.p(true)
                    // A null title skips ChipsGroup entirely; any non-null value must be a List of
                    // ScrollButtonItem.
                    val text = title as List<ScrollButtonItem>?
                    if (text == null) {
                        composer.T(988502414)
                    } else {
                        composer.T(988502415)
                        ComponentsKt.ChipsGroup(
                            null,
                            text,
                            null,
                            2,
                            spacing,
                            (composer.k(localColors) as Colors).bodyStyle,
                            composer,
                            27648
                        )
                    }
                    composer.p(false)
                } else {
                    composer.N()
                }
            }

            else -> {
                if (composer.K(changed and 1, (changed and 3) != 2)) {
                    val icon = description as IconImage
                    BadgeKt.Badge(
                        title as Modifier,
                        programName,
                        programStartTimestamp,
                        null,
                        icon,
                        composer,
                        0
                    )
                } else {
                    composer.N()
                }
            }
        }
    }
}
