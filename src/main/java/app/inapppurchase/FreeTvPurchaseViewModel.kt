/*
 * Holds the repository, token and preference services and the IO dispatcher that
 * refreshSubscription reads. It also holds the one-shot event stream that refreshSubscription
 * emits into and collectPurchaseEvents consumes.
 */
package app.inapppurchase

import androidx.lifecycle.ViewModel

import event.SingleEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService

class FreeTvPurchaseViewModel(
    val userRepository: UserRepository,
    val tokenService: TokenService,
    val sharedPrefService: SharedPrefService,
    val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * This flow has no replay buffer, so an event emitted while nothing collects is dropped, not
     * kept for a later collector.
     */
    val eventFlow: MutableSharedFlow<SingleEvent<FreeTvPurchaseEvent>> = MutableSharedFlow()
    val events: SharedFlow<SingleEvent<FreeTvPurchaseEvent>> = eventFlow.asSharedFlow()
}
