package player.purchase.selection

import app.coroutine.CoroutineScopeHolder
import app.ui.codes.RetryDelay
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import kotlin.coroutines.CoroutineContext

/**
 * The presenter of [PurchaseCodeFragment]: it sends the typed purchase code for the fragment's
 * channel offer, deeplink purchase or deeplink unsubscription, keeps the code's retry delay in the
 * purchase-code ban lift date, and refreshes the rights once the subscription changed.
 */
class PlayerPurchaseCodePresenter(val view: PurchaseCodeFragment) : CoroutineScopeHolder() {

    /** The code's retry delay, stored as the purchase code's ban lift date. */
    val source = RetryDelay(
        { SharedPrefService.writePurchaseCodeBanLiftDate(it) },
        { SharedPrefService.readPurchaseCodeBanLiftDate() }
    )
    val preferences = SubscriptionRepository
    /** Where the requests run. */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /** Where the fragment is told the outcome. */
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
    val scope: CoroutineContext = Dispatchers.IO

    /** A retry delay still running locks the input for what is left of it. */
    suspend fun loadCodeStatus() = pollingCoroutine()

    fun animatedProgressView(remainingDelay: Long) = view.startCountdown(remainingDelay)

    /**
     * Sends the typed code once; a second press while it is sent does nothing. The requests suspend
     * off the main thread; their outcome reaches the fragment on it.
     */
    fun sendCode() {
        if (view.purchaseInProgress) return
        val code = view.binding.codeInput.getCode()
        view.purchaseInProgress = true
        val offer = view.getChannelOffer()
        val purchase = view.getPurchaseDeeplink()
        val unsubscribe = view.getUnsubscribeDeeplink()
        when {
            unsubscribe != null -> launch { serviceUnsubscribeCoroutine(unsubscribe, code) }
            purchase != null -> launch { serviceSubscribeCoroutine(purchase, code) }
            offer != null -> launch { offerSubscribeCoroutine(offer, code) }
            else -> view.purchaseInProgress = false
        }
    }

    /** The offer was subscribed: the rights are refreshed and the purchase ends. */
    suspend fun bindChannelCoroutine() {
        checkCydaZaForChannel()
        view.finishPurchase()
    }

    /** The service was subscribed: the rights are refreshed and the purchase ends. */
    suspend fun bindServiceCoroutine() = bindChannelCoroutine()

    /** The service was unsubscribed: the rights are refreshed and the screen ends. */
    suspend fun refreshAfterUnsubscribe() = bindChannelCoroutine()

    /** Reloads the rights that the subscriptions give (the rights token), off the main thread. */
    suspend fun checkCydaZaForChannel() = withContext(ioDispatcher) {
        TokenService.rightsToken.refresh(false)
    }
}
