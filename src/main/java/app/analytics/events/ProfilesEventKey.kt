package app.analytics.events

/** The profiles screen of the settings. */
object ProfilesEventKey : EventKey {
    override val key = "profiles"
}
