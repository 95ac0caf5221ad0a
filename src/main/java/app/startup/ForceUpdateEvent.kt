package app.startup

import app.events.Event

/**
 * url is nullable, so handlers must cope with having no target.
 */
data class ForceUpdate(val url: String?) : Event()
