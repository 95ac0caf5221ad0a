package tracking

import app.analytics.events.EventKey

/** The on-demand player screen, as analytics names it (as the live one is "player_live"). */
object PlaybackPlayerScreen : EventKey {
    override val key = "player_playback"
}
