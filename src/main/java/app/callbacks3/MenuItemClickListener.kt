/*
 * Handles a click on one item of a navigation line. It clears the sibling currently marked, then
 * marks the clicked view, using activated under keyboard accessibility and selected otherwise.
 * Only after that does it report menuItemIndex to holder.onMenuItemClicked.
 */
package app.callbacks3

import android.view.View
import androidx.core.view.children
import app.extensions.isKeyboardAccessibility

class MenuItemClickListener(
    val holder: NavigationItemHolder,
    val itemView: View,
    val menuItemIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val navigationLine = holder.navigationLine
        // find the current selected button and unselect it if needed
        val currentSelectedItem = run l@{
            val children = navigationLine.children
            children.forEach { child ->
                when {
                    // An activated child wins even when it is itemView itself. Only the first
                    // match is cleared, so a second marked sibling would keep its state.
                    child.isActivated -> return@l child
                    !navigationLine.context.isKeyboardAccessibility && child.isSelected && child != itemView -> {
                        return@l child
                    }
                }
            }
            return@l null
        }
        if (currentSelectedItem != null) {
            currentSelectedItem.isSelected = false
            currentSelectedItem.isActivated = false
        }

        if (!navigationLine.context.isKeyboardAccessibility) {
            itemView.isSelected = true
        } else {
            itemView.isActivated = true
        }

        // Call the onMenuItemClicked callback
        holder.onMenuItemClicked(menuItemIndex)
    }
}
