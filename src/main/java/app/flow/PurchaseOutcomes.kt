package app.flow

/*
 * The same outcomes of a channel purchase or rights request (see LoadNextTileContinuation: Success,
 * ErrorState, InAppPurchaseOffers, PlayerPurchase) under the names the other call sites give them.
 */

/** The channel is granted: [Success]. */
typealias Granted = Success

/** Nothing left to buy, the content stays unavailable: [Success]. */
typealias Unavailable = Success

/** The purchase went through, the screen has to refresh: [Success]. */
typealias RefreshRequired = Success

/** The channel has to be bought in the player's purchase screen: [PlayerPurchase]. */
typealias SubscriptionRequired = PlayerPurchase

/** The channel has to be bought in the player's purchase screen: [PlayerPurchase]. */
typealias SubscribeRequired = PlayerPurchase
