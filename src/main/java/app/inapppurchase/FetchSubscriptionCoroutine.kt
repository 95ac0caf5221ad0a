/*
 * Returns the user repository's subscription, untyped, as Any?.
 */
package app.inapppurchase

class FetchSubscriptionCoroutine(private val viewModel: InAppPurchaseViewModel) {
    suspend operator fun invoke(): Any? {
        return viewModel.userRepository.getSubscription()
    }
}
