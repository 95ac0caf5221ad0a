package views

import androidx.leanback.widget.BaseGridView

/** Lets a row's grid take the D-pad focus and scroll as the focus moves, keeping the focused item aligned. */
fun BaseGridView.enableFocusScroll() {
    isFocusable = true
    focusScrollStrategy = BaseGridView.FOCUS_SCROLL_ALIGNED
}
