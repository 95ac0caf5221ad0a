package analytics

import app.analytics.events.EventKey

/** The more-information screen of a single programme. */
object PlayerErrorResult : EventKey {
    override val key = "more_info"
}
