/*
 * Measure policy filling the maximum constraints with two children, each centered vertically: the
 * first at a 48 dp inset, the second centered horizontally unless that would collide, as
 * PlacementBlock decides.
 */
package app.compose2

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

object TwoItemColumnLayout : MeasurePolicy {
	override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
		val maxWidth = constraints.maxWidth

		val padding48 = 48.dp.roundToPx()
		val padding16 = 16.dp.roundToPx()

		val first = measurables[0].measure(constraints.copy(minWidth = 0, minHeight = 0))
		val secondX = first.width + padding48 + padding16
		val firstY = (constraints.maxHeight - first.height) / 2

		// The second child gets the width right of secondX minus a 48 dp margin, clamped at zero;
		// fewer than two measurables makes the indexing fail.
		val second = measurables[1].measure(constraints.copy(minWidth = 0, maxWidth = (maxWidth - secondX - padding48).coerceAtLeast(0), minHeight = 0))
		val centeredX = (maxWidth - second.width) / 2
		// E.g. width 1000 and a second child 600 wide give centeredX 200; with secondX 300 it
		// overlaps, so it is placed at 300.
		val overlapsFirst = centeredX < secondX
		val secondY = (constraints.maxHeight - second.height) / 2
		val maxHeight = constraints.maxHeight

		return layout(
			maxWidth,
			maxHeight,
			emptyMap(),
			PlacementBlock(first, padding48, firstY, overlapsFirst, second, secondX, secondY, centeredX)
		)
	}
}
