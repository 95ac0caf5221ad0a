package app.compose2

import androidx.compose.ui.layout.Placeable

/**
 * Positions are computed during measurement, so placing only applies them.
 */
class PlacementBlock(
	val first: Placeable,
	val firstX: Int,
	val firstY: Int,
	val overlapsFirst: Boolean,
	val second: Placeable,
	val afterFirstX: Int,
	val secondY: Int,
	val centeredX: Int,
) : (Placeable.PlacementScope) -> Unit {
	override fun invoke(scope: Placeable.PlacementScope) {
		scope.run { first.placeRelative(firstX, firstY) }
		// The second item is centered unless it would overlap the first one
		if (overlapsFirst) scope.run { second.placeRelative(afterFirstX, secondY) } else scope.run { second.placeRelative(centeredX, secondY) }
	}
}
