package app.analytics.events

/** The subscriptions screen of the settings. */
object Subscriptions : EventKey {
    override val key = "subscriptions"
}

/** The details of one subscription offer. */
object SubscriptionsDetails : EventKey {
    override val key = "subscriptions_details"
}
