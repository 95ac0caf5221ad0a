package analytics

import app.analytics.events.EventKey

/** The screen a multi-programme page is tracked as when it has a single segment (its segments add "_<id>"). */
object DefaultScreen : EventKey {
    override val key: String = "multiprogram"
}
