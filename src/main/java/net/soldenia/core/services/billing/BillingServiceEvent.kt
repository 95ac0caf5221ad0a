package net.soldenia.core.services.billing

import com.android.billingclient.api.Purchase

/**
 * Events emitted by the billing service. Only OnPurchase carries data, the list of purchases;
 * every other case is a singleton object with no payload.
 */
sealed class BillingServiceEvent {
    /**
     * Google Billing is ready
     */
    data object OnReady : BillingServiceEvent()

    /**
     * Google Billing not available
     */
    data object OnServiceUnavailable : BillingServiceEvent()

    /**
     * Google Billing disconnected
     */
    data object OnServiceDisconnected : BillingServiceEvent()

    /**
     * Google Billing returned an error
     */
    data object OnServiceError : BillingServiceEvent()

    /**
     * A new [Purchase] was done
     */
    data class OnPurchase(val purchases: List<Purchase>) : BillingServiceEvent()

    /**
     * A purchase was canceled
     */
    data object OnPurchaseCanceled : BillingServiceEvent()

    /**
     * A purchase returned an error
     */
    data object OnPurchaseError : BillingServiceEvent()
}
