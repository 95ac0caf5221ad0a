package app.ui.subscription

/**
 * Kind of subscriptions a subscription screen lists, passed as its "SUBSCRIPTION_TYPE_ARG" argument.
 */
enum class SubscriptionType {
    TV_OFFERS,
    VOD_PACKS,
    ;

    companion object {
        /** The channel offers, as the settings name them when they open the subscriptions screen. */
        val CHANNEL: SubscriptionType get() = TV_OFFERS

        /** The SVOD services, as the settings name them. */
        val SVOD: SubscriptionType get() = VOD_PACKS
    }
}
