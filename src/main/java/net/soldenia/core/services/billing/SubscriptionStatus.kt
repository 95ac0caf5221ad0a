package net.soldenia.core.services.billing

import com.android.billingclient.api.Purchase

/**
 * Status of Google Play customer subscription based on its current purchases
 */
sealed class SubscriptionStatus {
    /**
     * The user is *NOT* subscribed
     */
    data object NotSubscribed : SubscriptionStatus()

    /**
     * The user is subscribed
     */
    data class Subscribed(val purchases: List<Purchase>) : SubscriptionStatus()

    /**
     * The user subscription is now canceled
     */
    data object Canceled : SubscriptionStatus()
}
