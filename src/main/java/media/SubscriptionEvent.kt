package media

/** The content needs a subscription the user doesn't have. */
object SubscriptionEvent : PlayerEvent
