package app.ui.base

import android.view.View
import screen.KeyHandleResult

/**
 * The focus flag starts false and changes only through the mark and clear methods, which
 * subclasses may override.
 */
abstract class ScreenFragment : AnalyticsFragment {
    private var _focusRequested = false
    val focusRequested: Boolean
        get() = _focusRequested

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
