package app.badge2

import measure.Measurable
import measure.MeasurePolicy
import measure.MeasureResult
import measure.MeasureScope

object RowMeasurePolicy : MeasurePolicy {
    // Stacks exactly two children vertically; any other count yields an empty layout
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Long): MeasureResult {
        if (measurables.size == 2) {
            val placeable = measurables[0].measure(constraints)
            val placeable2 = measurables[1].measure(constraints)
            // First child 40 high and second 24 high give a 64 high layout, with the second child
            // at y = 40.
            val height = placeable2.height + placeable.height
            // Width comes from the first child alone.
            return layout(placeable.width, height, emptyMap()) {
                placeable.place(0, 0)
                placeable2.place(0, placeable.height)
            }
        }
        return layout(0, 0, emptyMap()) {}
    }
}
