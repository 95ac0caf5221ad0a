/*
 * A ConstraintLayout that keeps left and right focus moves among its own descendants, returning
 * null at its edges, while up, down and other directions use the default search and can leave the
 * layout.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class LeftRightPageConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    override fun focusSearch(focused: View?, direction: Int): View? {
        return when (direction) {
            FOCUS_LEFT, FOCUS_RIGHT ->
                FocusFinder.getInstance()?.findNextFocus(this, focused, direction)
            else -> super.focusSearch(focused, direction)
        }
    }
}
