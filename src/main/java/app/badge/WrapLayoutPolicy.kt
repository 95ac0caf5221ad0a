/*
 * Measure policy that shows as many children as fit on a single row. Every child is measured with
 * the parent constraints, and a leading run of children matching breakPredicate is skipped. The
 * rest are placed left to right with spacing until one no longer fits, and any matching children
 * left at the end of the row are then removed. The layout is as wide as the last kept child's
 * right edge and as tall as the tallest kept child, and placement is delegated to
 * PlacementOrFocusHandler in placement mode.
 */
package app.badge

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class WrapLayoutPolicy(
    private val breakPredicate: (Placeable) -> Boolean,
    private val spacing: Int,
    private val alignment: Alignment.Vertical,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // Each child gets the full constraints rather than the width left over, so a single child
        // may be as wide as the whole row.
        val placeables = measurables.map { measurable -> measurable.measure(constraints) }


        val placeables_should_not_drop = mutableListOf<Placeable>()

        var can_not_drop_flag = false

        // Only the leading matching run is skipped; once a non-matching child is seen, every later
        // child is kept. For example, [drop, keep, drop] leaves [keep, drop].
        for (ele in placeables) {
            if (can_not_drop_flag) {
                placeables_should_not_drop.add(ele)
                continue
            }

            val should_drop = breakPredicate(ele)
            if (!should_drop) {
                can_not_drop_flag = true
                placeables_should_not_drop.add(ele)
            }
        }

        val itemsInRow = mutableListOf<PlaceableItem>() //放置的是不超过行的宽度的所有元素

        var currentX = 0

        for ((index, placeable) in placeables_should_not_drop.withIndex()) {

            val maxWidth = constraints.maxWidth

            // Stops at the first child that does not fit, and later, smaller children are not
            // tried. With maxWidth 100, spacing 8 and widths 40, 70, 10, the first child goes at x
            // 0 and the second (48 + 70 > 100) ends the row.
            if (currentX + placeable.width > maxWidth) {
                break
            }

            itemsInRow.add(PlaceableItem(placeable, currentX))

            var addSpace = 0

            if (index != placeables_should_not_drop.lastIndex) {
                //如果不是最后一个元素，那么需要判断当前元素从x坐标开始，到最后的x坐标后面加上一个spacing的距离是否超过行的宽度
                if (currentX + placeable.width + spacing <= maxWidth) {
                    addSpace = spacing
                }

            }

            // The spacing added after a child is 0 for the last child or when the gap would not
            // fit, so a child is never pushed past the row by spacing alone.
            currentX += (placeable.width + addSpace)

        }

        // Trims trailing children that match breakPredicate so the row does not end on one; the
        // positions of the children kept are unchanged.
        val itemsInRow_frozen = itemsInRow.dropLastWhile { breakPredicate(it.placeable) }

        val rowH = itemsInRow_frozen.maxOfOrNull { it.placeable.height } ?: 0

        // The right edge of the last kept child, without trailing spacing; 0 when no child fits.
        val wrapW = itemsInRow_frozen.lastOrNull()?.let { (it.position + it.placeable.width) } ?: 0

        // Folds to the same maximum height as rowH, and 0 for an empty row.
        val wrapH = itemsInRow_frozen.let { itemsInRow ->
            itemsInRow.takeIf { it.isNotEmpty() }?.drop(1)?.fold(itemsInRow.first().placeable.height) { acc,  ele-> if(acc < ele.placeable.height) ele.placeable.height else acc }
        } ?: 0


        // rowH is passed as the handler's width argument, which it uses as the row height when
        // aligning each child vertically.
        return layout(wrapW, wrapH, emptyMap(), PlacementOrFocusHandler(itemsInRow_frozen, alignment, rowH, 0))
    }

}
