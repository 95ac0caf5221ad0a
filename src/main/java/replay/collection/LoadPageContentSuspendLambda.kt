/*
 * Converts the requested program item into a database entity and emits it as a ShowMoreInfo event
 * on the view model's channel.
 */
package replay.collection

import app.events.ShowMoreInfo
import app.program.ProgramItem
import kotlinx.coroutines.CoroutineScope
import app.tv.util.toDbEntity

class LoadPageContentSuspendLambda(private val request: ProgramItem, private val viewModel: ReplayCollectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val channel = viewModel.channel
        val multiProgram = viewModel.uiStateFlow.value.multiProgram
        // Read from the current UI state when the lambda runs. It is null when no multi-program or
        // channel is loaded.
        val channelId: String? = multiProgram?.channel?.id
        channel.emit(ShowMoreInfo(toDbEntity(request, viewModel.collectionLogicalType, channelId)))
    }

}
