package app.analytics.events

/** The search screen. */
object VpnBlockedReason : EventKey {
    override val key = "search"
}
