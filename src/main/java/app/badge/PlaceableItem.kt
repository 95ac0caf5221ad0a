package app.badge

/**
 * Pairs a placeable with its position index.
 */
data class PlaceableItem(
    val placeable: L0.W_2,
    val position: Int,
) {
    /**
     * Prints "Item", not the class name, so log output stays in that format.
     */
    override fun toString(): String = "Item(placeable=$placeable, position=$position)"
}
