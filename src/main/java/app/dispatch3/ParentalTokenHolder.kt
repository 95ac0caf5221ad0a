package app.dispatch3

import android.app.Activity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.services.ParentalTokenService

/**
 * Base of the player screens' presenters: a coroutine scope on the given dispatcher that lives
 * until the screen cancels it, with the parental token and subscription sources that the
 * presenters read before playing.
 */
abstract class ParentalTokenHolder(
    val parentalTokenService: ParentalTokenService,
    val subscriptionRepository: SubscriptionRepository,
    activity: Activity,
    val dispatcher: CoroutineDispatcher,
) : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher
}
