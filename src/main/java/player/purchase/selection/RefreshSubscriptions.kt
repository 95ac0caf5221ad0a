package player.purchase.selection

import net.soldenia.core.services.TokenService

/**
 * Reloads the rights the account's subscriptions give (the rights token), as after an offer that
 * turns out to be subscribed already.
 */
@Suppress("UnusedReceiverParameter")
internal suspend fun PurchaseScope.refreshSubscriptions() {
    TokenService.rightsToken.refresh(false)
}
