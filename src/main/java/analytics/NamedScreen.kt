package analytics

import app.analytics.events.EventKey

/** A screen whose analytics name is built at run time. */
class NamedScreen(override val key: String) : EventKey
