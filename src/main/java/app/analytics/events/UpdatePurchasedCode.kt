package app.analytics.events

/**
 * The two steps of the purchase-code change screen, logged as two screens: the current code
 * ([UpdatePurchasedCode1]), then the new one ([UpdatePurchasedCode2]).
 */
sealed class UpdatePurchasedCode(override val key: String) : EventKey {
    /** The screen_name that the screen logs for this step. */
    val screenName: String get() = key
}

object UpdatePurchasedCode1 : UpdatePurchasedCode("update_purchased_code_1")

object UpdatePurchasedCode2 : UpdatePurchasedCode("update_purchased_code_2")
