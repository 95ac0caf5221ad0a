/*
 * Drives the subscription purchase screen. When loadOffers sees the billing service become ready,
 * loadPlansAndOffers queries store plans for the known offers, pairs each plan with its offer text
 * and publishes a Ready state. startPurchase then looks up the chosen plan and hands it to the
 * billing service. Failures are sent as one-shot OnError events, not as state. The billing
 * connection is closed when the view model is cleared.
 */
package app.inapppurchase

import android.app.Activity
import android.util.Log

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import event.SingleEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.InAppPurchase
import net.soldenia.core.repository.model.InAppPurchaseOffer
import net.soldenia.core.services.InAppPurchaseOffersService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.billing.BillingService
import net.soldenia.core.services.billing.SubscriptionPlan

import app.ui.model.StrResource

class InAppPurchaseViewModel(
    val billingService: BillingService,
    val userRepository: UserRepository,
    val tokenService: TokenService,
    val sharedPrefService: SharedPrefService,
    val purchaseOffersService: InAppPurchaseOffersService,
    val ioDispatcher: CoroutineDispatcher,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * loadOffers assigns this list. loadPlansAndOffers reads it, so it must run after that
     * assignment.
     */
    lateinit var inAppPurchaseOffers: List<InAppPurchase>
    /**
     * This map is keyed by product id and set by loadPlansAndOffers. A startPurchase call made
     * before that throws, because the lateinit is still uninitialized.
     */
    private lateinit var subscriptionPlans: Map<String, SubscriptionPlan>

    /**
     * This value picks the instruction text of the Ready state. A missing key reads as false.
     */
    val fromConsents: Boolean = savedStateHandle["FROM_CONSENTS_CODE_KEY"] ?: false

    /**
     * The state starts as Loading and is only replaced by Ready states. The third Ready argument
     * is toggled around a purchase attempt.
     */
    val uiState: MutableStateFlow<InAppPurchaseUiState> = MutableStateFlow(InAppPurchaseUiState.Loading)
    val stateFlow: StateFlow<InAppPurchaseUiState> = uiState

    val eventFlow: MutableSharedFlow<SingleEvent<PurchaseResult>> = MutableSharedFlow()
    val events: SharedFlow<SingleEvent<PurchaseResult>> = eventFlow.asSharedFlow()

    init { // the screen's offers load and the store's billing service start as it opens
        viewModelScope.launch(block = StartServiceLambda(this, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    suspend fun loadPlansAndOffers() {
        // If two plans share a product id, associateBy keeps the last one.
        subscriptionPlans = billingService.querySubscriptionPlan(inAppPurchaseOffers)
            .associateBy { plan ->
                plan.product.productId
            }

        // An empty map leaves the state at Loading and only emits an error.
        if (subscriptionPlans.isEmpty()) {
            eventFlow.emit(SingleEvent(OnError(StrResource(R.string.error_generic))))
        } else {
            val linkedOffers: ArrayList<InAppOffer> = ArrayList()

            val billingOffers: List<InAppPurchaseOffer> = purchaseOffersService.getOffers()

            // Each plan is matched to the first billing offer whose inApp product id equals its
            // key. A plan with no match is skipped, so Ready can list fewer offers than there are
            // plans.
            for ((productId, subscriptionPlan) in subscriptionPlans) {
                val offer: InAppPurchaseOffer? = billingOffers.find r@{ billingOffer: InAppPurchaseOffer ->
                    if (billingOffer.inApp?.productId != productId) {
                        return@r false
                    }

                    return@r true
                }

                offer ?: continue

                val offerTitle: String? = offer.title
                val listOfAvailible: List<String>? = offer.available
                val listOfUnavailible: List<String>? = offer.unavailable

                val offerDetails = subscriptionPlan.product.subscriptionOfferDetails
                // Only the first subscription offer detail is read; any later ones are ignored.
                val firstPricingPhase = offerDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
                // a plan with exactly two pricing phases carries a promotional price
                val promo: StrResource? = firstPricingPhase?.takeIf { it.size == 2 }?.let { phases ->
                    StrResource(
                        R.string.inapppurchase_phone_premium_promo_price,
                        phases.first().billingCycleCount,
                        phases[1].formattedPrice
                    )
                }
                // This shows the first phase's price. Example: for a two-phase plan whose first
                // phase lasts 3 cycles, promo is built from 3 and the second phase's price, while
                // this line shows the first phase's price. With no phases the price text falls
                // back to an empty string.
                val offerPrice = firstPricingPhase?.firstOrNull()?.formattedPrice ?: ""

                linkedOffers.add(
                    InAppOffer(
                        productId,
                        offerTitle,
                        StrResource(R.string.inapppurchase_phone_premium_price, offerPrice),
                        promo,
                        listOfAvailible.orEmpty(),
                        listOfUnavailible.orEmpty(),
                    )
                )
            }

            // This replaces whatever state was there, including an earlier Ready, with a fresh
            // Ready whose third argument is false.
            uiState.update {
                Ready(
                    linkedOffers,
                    StrResource(
                        if (fromConsents) {
                            R.string.inapppurchase_consents_instruction
                        } else {
                            R.string.inapppurchase_instructions
                        }
                    ),
                    false,
                )
            }
        }
    }

    /**
     * This needs loadPlansAndOffers to have filled subscriptionPlans first. When the account id is
     * missing, it refreshes the rights token once and relaunches itself with isRetry true. If the
     * refresh throws, or the retry still finds no id, an OnError is emitted.
     */
    fun startPurchase(activity: Activity, productId: String, isRetry: Boolean) {
        // requires an accountId
        val accountId = tokenService.rightsToken.userId
        if (accountId == null) {
            Log.w("InAppPurchaseViewModel", "Failed to get accountID")
            if (!isRetry) {
                try {
                    // The refresh runs synchronously here. The retry is launched only if it
                    // returns without throwing.
                    tokenService.rightsToken.refresh(false)
                    viewModelScope.launch {
                        startPurchase(activity, productId, true)
                    }
                    return
                } catch (e: ApiException) {
                    Log.e("InAppPurchaseViewModel", "Failed to refresh token", e)
                }
            }

            viewModelScope.launch {
                eventFlow.emit(SingleEvent(OnError(StrResource(R.string.error_generic))))
            }
            return
        }

        // An unknown product id only logs and emits an error; the state is left unchanged.
        subscriptionPlans[productId]?.let { plan ->
            try {
                (uiState.value as? Ready)?.let { readiness ->
                    uiState.update { Ready(readiness.offers, readiness.instruction, true) }
                }

                // The Ready flag is set to true before this call and reset to false only if any
                // Exception is thrown. A normal return leaves it true.
                billingService.purchase(activity, accountId, plan.product, plan.offerToken)
            } catch (e: Exception) {
                Log.e("InAppPurchaseViewModel", "Purchase operation failed!", e)
                // Emitting needs a coroutine because startPurchase is not a suspending function.
                viewModelScope.launch { eventFlow.emit(SingleEvent(OnError(StrResource(R.string.error_generic)))) }
                (uiState.value as? Ready)?.let { readiness ->
                    uiState.update { Ready(readiness.offers, readiness.instruction, false) }
                }
            }
        } ?: run {
            Log.w("InAppPurchaseViewModel", "No subscriptionPlan found for this productId: $productId")
            viewModelScope.launch { eventFlow.emit(SingleEvent(OnError(StrResource(R.string.error_generic)))) }
        }
    }

    override fun onCleared() {
        // The billing service is disconnected before the base class finishes clearing.
        billingService.disconnect()
        super.onCleared()
    }
}
