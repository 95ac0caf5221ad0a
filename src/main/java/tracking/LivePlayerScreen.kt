package tracking

import app.analytics.events.EventKey

/** The live player screen, as analytics names it. */
object LivePlayerScreen : EventKey {
    override val key = "player_live"
}
