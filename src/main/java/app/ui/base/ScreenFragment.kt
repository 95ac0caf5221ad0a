package app.ui.base

import android.view.View
import screen.KeyHandleResult

/**
 * The focus flag starts false and changes through the mark and clear methods, which subclasses
 * may override.
 */
abstract class ScreenFragment : AnalyticsFragment {
    private var _focusRequested = false
    var focusRequested: Boolean
        get() = _focusRequested
        // Subclasses that override the mark and clear methods set the flag themselves.
        protected set(value) {
            _focusRequested = value
        }

    open fun markFocusRequested() {
        _focusRequested = true
    }

    open fun clearFocusRequested() {
        _focusRequested = false
    }

    abstract fun getTab(index: Int): KeyHandleResult

    /**
     * By default the screen has no overlay.
     */
    open fun getOverlayView(): View? {
        return null
    }

    open fun onTabChanged(index: Int) {}

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)
}
