package app.tracking

import app.analytics.events.EventKey

/** A screen as analytics names it: EventKey under the name the tabs use. */
typealias ScreenType = EventKey

/** The my list tab (NPVR): analytics' my-list screen. */
val MyListScreen: ScreenType
    get() = EventKey.MyList.MY_LIST
