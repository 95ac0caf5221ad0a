/*
 * A leanback VerticalGridView whose arrow-key focus searches stay inside the grid, so the grid's
 * own children are the only ones arrow keys can reach.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import androidx.leanback.widget.VerticalGridView

class FullPageVerticalGridView(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs) {
    override fun focusSearch(focused: View?, direction: Int): View? {
        return when (direction) {
            // With this grid as the FocusFinder root, a move past the last child in that direction
            // yields null; only non-arrow directions use the default parent search.
            FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT, FOCUS_DOWN ->
                FocusFinder.getInstance()?.findNextFocus(this, focused, direction)
            else -> super.focusSearch(focused, direction)
        }
    }
}
