/*
 * Subscribes the user to a VOD provider offer after a purchase code is entered, then moves on to
 * the confirmation screen. It first checks four inputs: the service id, the service name, the
 * price and a numeric offer id. A failed check logs the problem, shows one shared order error on
 * the fragment and returns before any network call. An accepted code leads to a subscription, then
 * a rights-token refresh on `dispatcher`, then navigation. A rejected code resets the code input.
 * Any `ApiException` raised inside the try goes to `handlePurchaseError`.
 */
package app.callbacks2

import app.cydaza.CydaZaViewModel
import app.ui.model.StrResource
import app.utils.PurchaseUtils
import kotlinx.coroutines.withContext
import logging.Logger2
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Provider

/**
 * Allow to subscribe to a VOD provider offer.
 */
suspend fun CydaZaViewModel.subscribeVod(
    provider: Provider,
    price: Int?,
    offerIdText: String,
    code: String
) {
    // The cast is outside the try, so a target of another type throws `ClassCastException` to the
    // caller and does not reach `handlePurchaseError`.
    val fragment = target as VodPurchaseCodeFragment
    try {
        val serviceId = provider.serviceName
        if (serviceId == null) {
            Logger2.error(
                "VodPurchaseCodePresenter",
                "[subscribeVod] missing service id/name in SVOD provider: $provider",
                null
            )
            fragment.showError(StrResource(R.string.error_order_vod_message))
            return
        }
        val serviceName = provider.name
        if (serviceName == null) {
            Logger2.error(
                "VodPurchaseCodePresenter",
                "[subscribeVod] missing service description / name in SVOD provider: $provider",
                null
            )
            fragment.showError(StrResource(R.string.error_order_vod_message))
            return
        }
        if (price == null) {
            Logger2.error(
                "VodPurchaseCodePresenter",
                "[subscribeVod] missing subscription price in offer with id: $offerIdText",
                null
            )
            fragment.showError(StrResource(R.string.error_order_vod_message))
            return
        }
        // For example, "42" gives 42, while "12A" throws `NumberFormatException` and ends the call
        // with the order error.
        val offerId = try {
            offerIdText.toInt()
        } catch (e: NumberFormatException) {
            Logger2.error(
                "VodPurchaseCodePresenter",
                "[subscribeVod] failed to parse string offer id <$offerIdText>: ${e.message}",
                e
            )
            fragment.showError(StrResource(R.string.error_order_vod_message))
            return
        }

        // The subscription and the refresh run one after the other on `dispatcher`, so the refresh
        // starts only after `subscribeService` returns. An `ApiException` from either call skips
        // the navigation below.
        if (UserRepository.checkPurchaseCode(code)) {
            withContext(dispatcher) { SubscriptionRepository.subscribeService(serviceId, serviceName, offerId, price, code) }
            withContext(dispatcher) { refreshRightsToken() }
            // The offer and provider come from the fragment's current state, not from the
            // parameters. When no match is found, nothing else happens after a successful
            // subscription.
            val offerAndProvider =
                PurchaseUtils.findOfferAndProvider(fragment.currentOffers(), fragment.currentProviderId())
            // The confirmation screen is added only when the VOD lists the provider.
            if (offerAndProvider != null) {
                // This `provider` shadows the parameter, so the confirmation screen gets the
                // provider returned by `PurchaseUtils`.
                val (vodData, provider) = offerAndProvider
                val confirmationFragment = VodPurchaseConfirmationFragment.newInstance(vodData, provider)
                fragment.navigateTo(confirmationFragment)
            }
        } else {
            // A rejected code clears the input and shows the invalid-code message, then runs
            // the input takes the focus back 600 ms later.
            fragment.binding.codeView.reset()
            fragment.binding.message.text =
                fragment.resources.getString(R.string.parental_code_invalid_message)
            // The `isAdded` check stops the delayed focus request from touching the binding if the
            // fragment was detached during the 600 ms wait.
            fragment.binding.codeView.postDelayed({ if (fragment.isAdded) fragment.binding.codeView.requestFocus() }, 600)
        }
    } catch (error: ApiException) {
        // Only `ApiException` is caught here; any other exception reaches the caller.
        handlePurchaseError(error)
    }
}
