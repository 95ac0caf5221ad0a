/*
 * Parent-data modifier that hands the given item to the enclosing layout, which reads it from the
 * child's parentData; equality by item lets equal modifiers compare as unchanged.
 */
package app.badge

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
import app.ui.model.Item2

class UiGlobalItemProvider(
    val uiGlobalItem: Item2
) : ParentDataModifier {

    /**
     * Discards the incoming parentData, so any value set by an earlier parent-data modifier in the
     * chain is replaced.
     */
    override fun Density.modifyParentData(parentData: Any?): Any {
        return uiGlobalItem
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiGlobalItemProvider) return false
        return uiGlobalItem == other.uiGlobalItem
    }

    override fun hashCode(): Int {
        return uiGlobalItem.hashCode()
    }
}
