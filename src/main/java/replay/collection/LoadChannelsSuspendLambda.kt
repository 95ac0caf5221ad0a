/*
 * Suspends on the view model's channel EPG service and returns whatever getChannels yields,
 * without a type.
 */
package replay.collection

import kotlinx.coroutines.CoroutineScope

class LoadChannelsSuspendLambda(private val viewModel: ReplayCollectionViewModel) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return viewModel.channelEpgService.getChannels()
    }

}
