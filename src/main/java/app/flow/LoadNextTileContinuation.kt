package app.flow

/**
 * Outcome of a channel purchase request: [Success], [ErrorState], [InAppPurchaseOffers] or
 * [PlayerPurchase].
 */
abstract class LoadNextTileContinuation
