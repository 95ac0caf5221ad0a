package app.ui.subscription

/** The subscriptions that the subscriptions screen lists: channel offers (CHANNEL) or SVOD services (SVOD). */
typealias SourceType = SubscriptionType
