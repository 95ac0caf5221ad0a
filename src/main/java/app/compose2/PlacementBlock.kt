package app.compose2

import L0.V_2
import L0.W_2

/**
 * Positions are computed during measurement, so placing only applies them.
 */
class PlacementBlock(
	val first: W_2,
	val firstX: Int,
	val firstY: Int,
	val overlapsFirst: Boolean,
	val second: W_2,
	val afterFirstX: Int,
	val secondY: Int,
	val centeredX: Int,
) : (V_2) -> Unit {
	override fun invoke(scope: V_2) {
		V_2.g(scope, first, firstX, firstY)
		// The second item is centered unless it would overlap the first one
		if (overlapsFirst) V_2.g(scope, second, afterFirstX, secondY) else V_2.g(scope, second, centeredX, secondY)
	}
}
