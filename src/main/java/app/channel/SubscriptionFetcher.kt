/*
 * Returns the subscription from presenter, which must be a UserRepository or the cast throws
 * ClassCastException.
 */
package app.channel

import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.core.repository.UserRepository

class SubscriptionFetcher(val presenter: Any, val dispatcher: CoroutineDispatcher) {
    suspend operator fun invoke(): Any? {
        (presenter as UserRepository).run {
            return getSubscription()
        }
    }
}
