package app.compose2

import L0.J_2
import L0.K_2
import L0.L_2
import L0.M_2
import l1.a_2

object TwoItemColumnLayout : K_2 {
	override fun b(scope: M_2, measurables: List<J_2>, constraints: Long): L_2 {
		val maxWidth = a_2.h(constraints)

		val padding48 = scope.l0(48)
		val padding16 = scope.l0(16)

		val placeable1 = measurables[0].y(a_2.a(constraints, 0, 0, 0, 0, 10))
		// For example, a first width of 200 with paddings 48 and 16 gives secondX = 264.
		val secondX = placeable1.a + padding48 + padding16
		val firstY = (a_2.g(constraints) - placeable1.b) / 2

		// The second item's width is capped so that 48 remains on its right.
		val placeable2 = measurables[1].y(a_2.a(constraints, 0, maxWidth - secondX - padding48, 0, 0, 8))
		val centeredX = (maxWidth - placeable2.a) / 2
		// For example, with maxWidth 1000 and a second width of 600, centeredX is 200. That is
		// less than 264, so the second item is placed at 264.
		val overlapsFirst = centeredX < secondX
		val secondY = (a_2.g(constraints) - placeable2.b) / 2
		val maxHeight = a_2.g(constraints)

		return scope.x0(
			maxWidth,
			maxHeight,
			emptyMap(),
			PlacementBlock(placeable1, padding48, firstY, overlapsFirst, placeable2, secondX, secondY, centeredX)
		)
	}
}
