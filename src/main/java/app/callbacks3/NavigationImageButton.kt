/*
 * Image button that calls onSelectedListener when it becomes selected and lets focusHandler decide
 * focus search and focus requests. Both lateinit fields must be set before use.
 */
package app.callbacks3

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton

class NavigationImageButton(context: Context, attrs: AttributeSet?) :
    AppCompatImageButton(context, attrs) {

    lateinit var onSelectedListener: () -> Unit
    lateinit var focusHandler: NavigationHandler

    override fun setSelected(selected: Boolean) {
        if (!isSelected && selected) onSelectedListener()
        super.setSelected(selected)
    }

    override fun focusSearch(direction: Int): View? =
        when (focusHandler.handleKeyNavigation(this, direction)) {
            // If super finds no target, focus stays on this button rather than leaving the line.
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
