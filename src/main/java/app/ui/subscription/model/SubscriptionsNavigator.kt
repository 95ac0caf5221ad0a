package app.ui.subscription.model

/** Moves between the screens of the subscriptions settings (SubscriptionsActivity's navigator). */
interface SubscriptionsNavigator
