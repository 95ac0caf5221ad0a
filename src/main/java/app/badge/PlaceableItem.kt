/*
 * Pairs a measured Compose Placeable with an integer position, and toString prints both.
 */
package app.badge

import androidx.compose.ui.layout.Placeable

data class PlaceableItem(
    val placeable: Placeable,
    val position: Int,
) {
    override fun toString(): String = "Item(placeable=$placeable, position=$position)"
}
