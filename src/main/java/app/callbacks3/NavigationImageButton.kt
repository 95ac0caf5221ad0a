package app.callbacks3

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton

class NavigationImageButton(context: Context, attrs: AttributeSet) :
    AppCompatImageButton(context, attrs) {

    lateinit var onSelectedListener: () -> Unit
    lateinit var focusHandler: NavigationHandler

    override fun setSelected(selected: Boolean) {
        // The listener fires only on a change from unselected to selected, while isSelected still
        // reads false.
        if (!isSelected && selected) onSelectedListener()
        super.setSelected(selected)
    }

    override fun focusSearch(direction: Int): View? =
        when (focusHandler.handleKeyNavigation(this, direction)) {
            // A null result from the parent keeps focus here.
            KeyNavigationResult.PASS_TO_PARENT -> super.focusSearch(direction) ?: this
            KeyNavigationResult.IGNORE -> this
        }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        when (focusHandler.handleFocusSearch(this, direction)) {
            FocusSearchResult.CONTINUE -> super.requestFocus(direction, previouslyFocusedRect)
            // CANCEL refuses focus, while CONSUME reports success without taking it.
            FocusSearchResult.CANCEL -> false
            FocusSearchResult.CONSUME -> true
        }

}
