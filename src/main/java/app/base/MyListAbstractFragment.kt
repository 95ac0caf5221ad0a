package app.base

import android.view.View
import screen.KeyHandleResult
import screen.ContainerType
import app.ui.base.NavigationHost
import app.analytics.events.EventKey
import app.ui.base.MainFragment
import net.soldenia.core.model.FormattedImgUrl

/**
 * A main-screen tab written with its own calls (selected and unselected, key down, reset,
 * container type and background image): the main screen's calls (keys through getTab, focus
 * marks, reload, container and image) are handed on to them.
 */
abstract class MyListAbstractFragment<P>(contentLayoutId: Int) : MainFragment<P>(contentLayoutId),
    NavigationHost {

    /** The screen that analytics logs for this tab. */
    abstract val screenType: EventKey

    /** True while the tab holds the focus (between [onSelected] and [onUnselected]). */
    var isScreenSelected = false

    abstract fun getBackgroundImage(): FormattedImgUrl?

    abstract fun getContainerType(): ContainerType

    override fun getEventKey(): EventKey = screenType

    /** The view that takes the focus when the tab is entered. */
    open fun getDefaultFocusView(): View? = view

    /** The focus entered the tab. */
    open fun onSelected() {}

    /** The focus left the tab. */
    open fun onUnselected() {}

    /** A key pressed while the tab holds the focus. */
    abstract fun onKeyDown(keyCode: Int): KeyHandleResult

    /** True when the tab handled the back key itself. */
    open fun onBackPressed(): Boolean = false

    /** Puts the tab back in its first state. */
    open fun reset() {}

    /** Gives the focus back to the main screen's menu. */
    fun focusMenu() = requestNavigationFocus()

    /** Puts the tab's own views back in their first state; nothing by default. */
    open fun resetView() {}

    override fun getTab(index: Int): KeyHandleResult = onKeyDown(index)

    override fun getOverlayView(): View? = getDefaultFocusView()

    override fun markFocusRequested() {
        super.markFocusRequested()
        onSelected()
    }

    override fun clearFocusRequested() {
        super.clearFocusRequested()
        onUnselected()
    }

    override fun reload() = reset()

    override fun isTabSelectable(): Boolean = true

    override fun getContainer(): ContainerType = getContainerType()

    override fun getImgUrl(): FormattedImgUrl? = getBackgroundImage()
}
