package base

import analytics.Screen
import app.analytics.events.EventKey
import app.ui.base.NavigationHost

/** A screen that names its analytics screen; the base activity logs its views under it. */
interface ScreenProvider : NavigationHost {
    val screen: Screen

    override fun getEventKey(): EventKey = screen
}
