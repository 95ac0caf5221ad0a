package app.tracking

import app.analytics.events.EventKey

/** The my list tab (NPVR): analytics' my-list screen. */
val MyListScreen: EventKey
    get() = EventKey.MyList.MY_LIST
