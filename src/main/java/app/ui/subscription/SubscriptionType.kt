package app.ui.subscription

/**
 * Kind of subscriptions a subscription screen lists, passed as its "SUBSCRIPTION_TYPE_ARG" argument.
 */
enum class SubscriptionType {
    TV_OFFERS,
    VOD_PACKS,
}
