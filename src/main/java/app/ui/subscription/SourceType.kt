package app.ui.subscription

/** The subscriptions that the subscriptions screen lists: channel offers or SVOD services. */
enum class SourceType {
    CHANNEL,
    SVOD,
}
