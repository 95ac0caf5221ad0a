/*
 * Passes a purchase token to the user repository's subscription activation and returns its string.
 */
package app.inapppurchase

class ActivateSubscriptionCoroutine(
    private val viewModel: InAppPurchaseViewModel,
    private val purchaseToken: String
) {
    suspend operator fun invoke(): String {
        return viewModel.userRepository.activateInAppSubscription(purchaseToken)
    }
}
