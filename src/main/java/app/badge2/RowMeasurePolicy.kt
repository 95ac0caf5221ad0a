/*
 * Lays out two children one above the other, using the top child's width and the sum of both
 * heights.
 */
package app.badge2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object RowMeasurePolicy : MeasurePolicy {
    // Stacks exactly two children vertically; any other count yields an empty layout
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        if (measurables.size == 2) {
            // Both children are measured with the same incoming constraints.
            val top = measurables[0].measure(constraints)
            val bottom = measurables[1].measure(constraints)
            // For example, a top child 40px high and a bottom child 30px high give a height of 70,
            // with the bottom child placed at y = 40.
            val height = bottom.height + top.height
            return layout(top.width, height, emptyMap()) {
                top.place(0, 0)
                bottom.place(0, top.height)
            }
        }
        return layout(0, 0, emptyMap()) {}
    }
}
