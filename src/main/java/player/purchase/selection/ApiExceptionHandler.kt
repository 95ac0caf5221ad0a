/*
 * Turns an ApiException from a purchase-code request into changes on the presenter's
 * PurchaseCodeFragment. A non-null error code is first stored as a Crashlytics custom key and then
 * matched against four codes, and each matched branch returns early. A null or unmatched code
 * falls through to the last block, which resets the input, clears purchaseInProgress and opens the
 * API error screen. The view must be a PurchaseCodeFragment, and when a code is present the source
 * must be a RetryDelay, or the casts throw.
 */
package player.purchase.selection

import app.launch.AppIntents as AppHelper
import app.ui.codes.RetryDelay
import app.util.UiHelpers
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException

internal suspend fun PlayerPurchaseCodePresenter.handleApiException(
    apiException: ApiException,
    showNoTokenModal: Boolean,
    purchaseData: Any?
) {
    val fragment = view as PurchaseCodeFragment
    apiException.code?.let {
        // Record the API error code
        FirebaseCrashlytics.getInstance().setCustomKey("subscription_api_error", it)
    }
    apiException.code?.also {
        val retryDelay = source as RetryDelay
        when (it) {
            "bad_purchase_code" -> {
                // A missing bad-purchase-code payload counts as zero attempts left, which leads to
                // the lockout countdown.
                val attempts = apiException.badPurchaseCode?.attemptsLeft ?: 0
                // With no attempts left, scheduleDelay turns the server wait time, which may be
                // null, into the countdown length; otherwise the remaining count is shown and the
                // countdown is refreshed with zero.
                if (attempts == 0) {
                    fragment.startCountdown(
                        retryDelay.scheduleDelay(
                            apiException.badPurchaseCode?.waitTime
                        )
                    )
                } else {
                    fragment.remainingCount = attempts
                    fragment.updateCountdown(0L)
                }
                // Returning here keeps the fallback block at the end from clearing the input and
                // opening the error screen.
                return
            }
            "already_subscribed" -> {
                if (showNoTokenModal) {
                    // withContext suspends until checkCydaZaForChannel finishes, so finishPurchase
                    // always runs after it.
                    withContext(scope) { checkCydaZaForChannel() }
                }
                fragment.finishPurchase()
                UiHelpers.logWarning(
                    "PlayerPurchaseCodePresenter",
                    "handleApiException: 'already_subscribed' received from API for $purchaseData"
                )
                return
            }
            "code_rate_limit" -> {
                // Start countdown for 'code_rate_limit'
                fragment.startCountdown(
                    retryDelay.scheduleDelay(
                        apiException.codeRateLimit?.waitTime
                    )
                )
                return
            }
            "undefined_purchase_code" -> {
                // Clear and refocus the code input
                fragment.binding.codeInput.clear()
                fragment.binding.codeInput.requestFocus()
                fragment.updateInputState()
                return
            }
        }
    }

    // Reset the code input and show the error screen
    fragment.binding.codeInput.clear()
    fragment.binding.codeInput.requestFocus()
    fragment.purchaseInProgress = false
    fragment.startActivity(AppHelper.createApiErrorIntent(fragment.context, apiException))
}
