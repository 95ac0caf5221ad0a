/*
 * Wraps the Play Billing client so that connection and purchase outcomes reach callers as
 * BillingServiceEvent values in a shared flow. startService builds and connects a client, and its
 * state listener and purchaseUpdateListener then push events that callers read through events. The
 * suspend methods look up subscription product details, read owned subscriptions and acknowledge
 * purchases, each running the client call on Dispatchers.IO and turning the response code into a
 * return value. purchase opens the checkout screen, and its result arrives later through the
 * purchase listener, not as a return value. startService must run before any other method, because
 * the client is a lateinit property assigned only there.
 */
package net.soldenia.core.services.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.model.InAppPurchase

class BillingService(context: Context) {
    companion object {
        private const val TAG: String = "BillingService"
    }

    /**
     * The builder is kept so that each startService call, including an automatic reconnect, can
     * build a new client from the same context.
     */
    private val billingClientBuilder = BillingClient.newBuilder(context)
    /**
     * Assigned only in startService, so calling any other method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    // Replayed so that a late collector still receives the latest event
    private val _events = MutableSharedFlow<BillingServiceEvent>(replay = 1)
    val events: SharedFlow<BillingServiceEvent> = _events

    /**
     * Attached to every client that startService builds, so the results of all billing flows land
     * here. Each response code maps to exactly one event, and an OK response that comes with no
     * purchase list is reported as a purchase error.
     */
    private val purchaseUpdateListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                when (billingResult.responseCode) {
                    BillingResponseCode.SERVICE_DISCONNECTED -> {
                        Log.w(TAG, "Service disconnected: ${billingResult.debugMessage}")
                        _events.tryEmit(BillingServiceEvent.OnServiceDisconnected)
                    }
                    BillingResponseCode.OK -> {
                        Log.i(TAG, "Purchase result OK")
                        if (purchases != null) {
                            _events.tryEmit(BillingServiceEvent.OnPurchase(purchases))
                        } else {
                            Log.e(TAG, "Purchase result OK, but purchases is null!")
                            _events.tryEmit(BillingServiceEvent.OnPurchaseError)
                        }
                    }
                    BillingResponseCode.USER_CANCELED -> {
                        Log.i(TAG, "User canceled purchase")
                        _events.tryEmit(BillingServiceEvent.OnPurchaseCanceled)
                    }
                    else -> {
                        Log.e(
                                TAG,
                                "Purchase operation failed: ${billingResult.responseCode}: ${billingResult.debugMessage}"
                        )
                        // Any code not matched above, for example ITEM_ALREADY_OWNED, falls
                        // through to the generic purchase error event.
                        _events.tryEmit(BillingServiceEvent.OnPurchaseError)
                    }
                }
            }

    /**
     * Clearing the replay cache keeps a collector that subscribes after disconnecting from
     * receiving a stale event, such as OnReady from the connection that just ended.
     */
    fun disconnect() {
        billingClient.endConnection()
        _events.resetReplayCache()
    }

    /**
     * Returns potential offer details, if they exist.
     *
     * @param offers list of in-app purchase offers
     * @return list of subscription offers
     */
    suspend fun querySubscriptionPlan(offers: List<InAppPurchase>): List<SubscriptionPlan> {
        // An empty input returns at once, without calling the billing client.
        if (offers.isEmpty()) {
            Log.w(TAG, "Offers list is empty")
            return emptyList()
        }

        // Every offer needs a productId. A null one makes requireNotNull throw
        // IllegalArgumentException before any query is sent. All products are queried as
        // subscriptions.
        val productList =
                offers.map { p ->
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(
                                    requireNotNull(p.productId) { "Product id must be provided." }
                            )
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                }
        val params =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build()
        val result =
                withContext(Dispatchers.IO) {
                    billingClient.queryProductDetails(params)
                }

        // Offers are matched in input order. For each offer, the returned details with the same
        // productId are scanned for the first subscription offer whose basePlanId equals the
        // offer's subscriptionId. Example: an offer with productId "p1" and subscriptionId
        // "monthly", against details for p1 with base plans "yearly" then "monthly", gives one
        // plan holding the "monthly" offer token. Unmatched offers add nothing, and a response
        // that is not OK returns an empty list.
        val result2 = mutableListOf<SubscriptionPlan>()
        if (result.billingResult.responseCode == BillingResponseCode.OK) {
            for (p in offers) {
                for (details in result.productDetailsList ?: emptyList()) {
                    if (details.productId == p.productId) {
                        details.subscriptionOfferDetails?.let { offerDetails ->
                            for (offer in offerDetails) {
                                if (offer.basePlanId == p.subscriptionId) {
                                    result2.add(SubscriptionPlan(details, offer.offerToken))
                                    // Stops at the first matching base plan, so each offer adds at
                                    // most one plan for each details entry that matches it.
                                    break
                                }
                                Log.w(
                                        TAG,
                                        "SubscriptionPlan for productId = ${p.productId} and subscriptionId = ${p.subscriptionId} in not found!"
                                )
                            }
                        }
                    }
                }
            }
        }
        return result2
    }

    /**
     * Check the subscription status from product IDs.
     *
     * @param productIds Set of product IDs
     * @return Subscription status
     */
    suspend fun checkSubscriptionStatus(productIds: Set<String>): SubscriptionStatus? {
        // The query returns every subscription purchase of the account. Narrowing to the requested
        // product IDs happens locally, below.
        val queryPurchaseParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
        val result =
                withContext(Dispatchers.IO) {
                    billingClient.queryPurchasesAsync(queryPurchaseParams)
                }

        // There are three outcomes. OK yields NotSubscribed or Subscribed, USER_CANCELED yields
        // Canceled, and any other code is logged and returns null, so callers must treat null as
        // "status unknown".
        if (result.billingResult.responseCode == BillingResponseCode.OK) {
            val purchases =
                    result.purchasesList
                            // Filter out pending purchases
                            .filter {
                                it.purchaseState != Purchase.PurchaseState.PENDING
                            }
                            // Filter by product ID
                            .filter {
                                // Check if any product ID is in the provide list
                                it.products.intersect(productIds).isNotEmpty()
                            }

            // Example: a purchase with products ["gold", "silver"] and productIds {"silver"} has a
            // non-empty intersection, so it is kept and the result is Subscribed. An empty
            // productIds set filters out every purchase and so always yields NotSubscribed.
            return if (purchases.isEmpty()) {
                Log.i(TAG, "User not subscribed")
                SubscriptionStatus.NotSubscribed
            } else {
                Log.i(TAG, "User already subscribed")
                SubscriptionStatus.Subscribed(purchases)
            }
        } else if (result.billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "User canceled subscription")
            return SubscriptionStatus.Canceled
        } else {
            Log.e(
                    TAG,
                    "Subscription Error: ${result.billingResult.responseCode}: ${result.billingResult.debugMessage}"
            )
            return null
        }
    }

    /**
     * Starts Play billing service.
     *
     * @param autoReconnect true for the billing manager to automatically reconnect
     */
    fun startService(autoReconnect: Boolean = false) {
        // Each call replaces the client reference, so later queries and purchases use the newest
        // client. The listener is set before build, so purchase results from this client reach
        // purchaseUpdateListener.
        billingClient =
                billingClientBuilder
                        .setListener(purchaseUpdateListener)
                        .enablePendingPurchases()
                        .build()

        billingClient.startConnection(
                object : BillingClientStateListener {
                    // Each setup result becomes one event. Callers should wait for OnReady before
                    // querying or purchasing.
                    override fun onBillingSetupFinished(result: BillingResult) {
                        when (result.responseCode) {
                            BillingResponseCode.OK -> {
                                Log.i(TAG, "Billing setup finished")
                                _events.tryEmit(BillingServiceEvent.OnReady)
                            }
                            BillingResponseCode.SERVICE_UNAVAILABLE,
                            BillingResponseCode.BILLING_UNAVAILABLE -> {
                                Log.e(
                                        TAG,
                                        "Billing service unavailable: ${result.debugMessage}"
                                )
                                _events.tryEmit(BillingServiceEvent.OnServiceUnavailable)
                            }
                            BillingResponseCode.SERVICE_DISCONNECTED -> {
                                Log.w(TAG, "Billing service disconnected")
                                _events.tryEmit(BillingServiceEvent.OnServiceDisconnected)
                            }
                            else -> {
                                Log.e(
                                        TAG,
                                        "Billing service error occurred: ${result.debugMessage}"
                                )
                                _events.tryEmit(BillingServiceEvent.OnServiceError)
                            }
                        }
                    }

                    // With autoReconnect, startService(true) builds a new client and connects
                    // again, keeping reconnection on for later drops. No disconnect event is
                    // emitted in that case, so collectors only see the next setup result.
                    override fun onBillingServiceDisconnected() {
                        Log.w(TAG, "Billing service disconnected")
                        if (autoReconnect) {
                            Log.i(TAG, "Reconnect ...")
                            startService(true)
                        } else {
                            _events.tryEmit(BillingServiceEvent.OnServiceDisconnected)
                        }
                    }
                }
        )
    }

    /**
     * Check purchase status and acknowledge result if it's not already acknowledge.
     *
     * @param purchase [Purchase] object
     * @return true if the purchase has been properly acknowledged
     */
    suspend fun handlePurchase(purchase: Purchase): Boolean {
        // Skip check if purchase is pending
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // A pending purchase is not acknowledged, and the method returns false without
            // contacting the client.
            return false
        }
        // Acknowledge the purchase if it hasn't already been acknowledged.
        if (!purchase.isAcknowledged) {
            // Only unacknowledged purchases reach the client. A purchase that is already
            // acknowledged falls through to return false, so true means an acknowledgment
            // succeeded during this call.
            val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
            val billingResult =
                    withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                    }
            if (billingResult.responseCode == BillingResponseCode.OK) {
                Log.i(TAG, "Purchase acknowledged successfully")
                return true
            } else {
                Log.e(
                        TAG,
                        "Error when trying to acknowledge purchase, ${billingResult.debugMessage}"
                )
            }
        }
        // Reached both when the purchase was already acknowledged and when acknowledging failed.
        return false
    }

    /**
     * Starts checkout for one product with the given offer token, such as the one stored in a
     * SubscriptionPlan by querySubscriptionPlan. The outcome is not returned here; it arrives
     * later as an OnPurchase, OnPurchaseCanceled or OnPurchaseError event from
     * purchaseUpdateListener.
     */
    fun purchase(
            activity: Activity,
            obfuscatedAccountId: String,
            productDetails: ProductDetails,
            offerToken: String
    ) {
        val productDetailsParamsList =
                listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                )
        val billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(obfuscatedAccountId)
                        .build()
        // The BillingResult that launchBillingFlow returns is discarded, so a failure to open the
        // flow is not reported to the caller from here.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }
}
