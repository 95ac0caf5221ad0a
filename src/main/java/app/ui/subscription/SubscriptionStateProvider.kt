package app.ui.subscription

/**
 * Gives the offer screen's current subscription state (CanUnsubscribe, Confirmed or Dismissed), or null while none
 * is known.
 */
fun interface SubscriptionStateProvider {
    fun currentState(): BindChannelCoroutine?
}
