/*
 * Navigation button whose selection changes its horizontal padding and notifies
 * onSelectedListener. Focus moves are decided by focusHandler, and both lateinit fields must be
 * set before the first selection or focus event.
 */
package app.callbacks3

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class NavigationButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs) {

    var selectedPadding: Int = 0
    var unselectedPadding: Int = 0

    lateinit var onSelectedListener: () -> Unit
    lateinit var focusHandler: NavigationHandler

    override fun setSelected(selected: Boolean) {
        // The listener runs before super, so isSelected still holds the old value during the
        // callback.
        if (!isSelected && selected) onSelectedListener()

        val padding = if (selected) selectedPadding else unselectedPadding
        // Padding is applied only when start or end differs, and top and bottom are always reset
        // to 0; for example, selectedPadding 24 gives (24, 0, 24, 0).
        if (padding != paddingStart || padding != paddingEnd) {
            setPaddingRelative(padding, 0, padding, 0)
        }

        super.setSelected(selected)
    }

    override fun focusSearch(direction: Int): View? =
        when (focusHandler.handleKeyNavigation(this, direction)) {
            KeyResult.TO_SUPER -> super.focusSearch(direction) ?: this
            KeyResult.THIS -> this
        }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        when (focusHandler.handleFocusSearch(this, direction)) {
            FocusResult.TO_SUPER -> super.requestFocus(direction, previouslyFocusedRect)
            // FALSE refuses focus, while TRUE reports success without taking it.
            FocusResult.FALSE -> false
            FocusResult.TRUE -> true
        }

}
