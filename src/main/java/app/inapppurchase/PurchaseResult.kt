package app.inapppurchase

/**
 * Outcome of an in-app purchase: PurchaseSuccess, or OnError with the message to show.
 */
abstract class PurchaseResult

/** Outcome of the free TV subscription check: PurchaseSuccess or PurchaseFailure. */
interface FreeTvPurchaseEvent

/** The subscription is active and the rights are stored. */
object PurchaseSuccess : PurchaseResult(), FreeTvPurchaseEvent

/** No subscription was found. */
object PurchaseFailure : FreeTvPurchaseEvent
