package app.dispatch3

import android.app.Activity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.services.ParentalTokenService

/**
 * Base of the player screens' presenters: a coroutine scope on the given dispatcher, with the
 * parental token and subscription sources that the presenters read before playing. The screen
 * cancels it on stop; a cancelled job is replaced, as CoroutineScopeHolder does, so that the
 * screen plays again when it starts again (after the parental code or purchase screens).
 */
abstract class ParentalTokenHolder(
    val parentalTokenService: ParentalTokenService,
    val subscriptionRepository: SubscriptionRepository,
    activity: Activity,
    val dispatcher: CoroutineDispatcher,
) : CoroutineScope {
    private var job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() {
            if (job.isCancelled) job = SupervisorJob()
            return job + dispatcher
        }
}
