package app.analytics.events

/** The create-profile screen. */
object CreateProfileAnalyticsScreen : EventKey {
    override val key = "create_profile"
}
