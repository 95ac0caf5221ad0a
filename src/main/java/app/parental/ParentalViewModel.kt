package app.parental

import app.coroutine.CoroutineScopeHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import net.soldenia.core.services.ParentalTokenService

/**
 * The parental-code state of a screen: its token watcher (parentalTokenFlowCollector) emits
 * requestCode when the parental token is missing or expired, and the screen's gate
 * (parentalTokenCollector) answers by asking for the code. Cancelling the scope stops the watcher;
 * a later launch starts on a new job.
 */
class ParentalViewModel(
    val dispatcher: CoroutineDispatcher,
    val parentalTokenService: ParentalTokenService,
) : CoroutineScopeHolder(), ParentalHolder {
    override val flow = MutableSharedFlow<ParentalEvents>(extraBufferCapacity = 1)

    val tokenFlow: SharedFlow<ParentalEvents> = flow.asSharedFlow()

    /** The token service, for callers that reset its inactivity expiration. */
    val parentalServiceHolder: Any
        get() = parentalTokenService
}
