package app.dispatch3

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The locked channel's action on the live player (ActionClickListener kind 1): launched on the
 * presenter, it opens the purchase screen for the channel, as the live player's own locked-channel
 * button does. [completion] is the coroutine's continuation, null when launched.
 */
class ChannelPurchaseLauncher(
    private val presenter: LivePlayerPresenter,
    private val channelId: String,
    private val channelName: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(presenter.mainDispatcher) {
            presenter.activity.showPurchase(channelId, channelName)
        }
    }
}
