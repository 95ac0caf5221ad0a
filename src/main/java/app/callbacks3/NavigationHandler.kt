package app.callbacks3

import android.view.View

/** Decides focus moves for the items of a navigation menu. */
interface NavigationHandler {
    fun handleFocusSearch(focused: View, direction: Int): FocusResult

    fun handleKeyNavigation(focused: View?, direction: Int): KeyResult
}
