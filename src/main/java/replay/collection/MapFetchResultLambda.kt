/*
 * Looks up the subscription state for the channel of the requested program or replay, then emits
 * exactly one program event for the outcome on the view model's channel. Items of other types, or
 * items with a null channel, name or id, return early and emit nothing.
 */
package replay.collection

import app.events.NavigateToInAppPurchase
import app.events.NavigateToSubscribe
import app.events.ProgramEvent
import app.events.ShowError
import app.flow.ErrorState
import app.flow.InAppPurchaseOffers
import app.flow.Success as RefreshRequired
import app.flow.PlayerPurchase as SubscriptionRequired
import app.program.Program2
import app.program.ProgramItem
import app.program.Replay2
import app.ui.model.StrResource
import app.ui.model.UiChannel
import kotlinx.coroutines.CoroutineScope
import net.soldenia.androidtv.R

class MapFetchResultLambda(private val request: ProgramItem, private val viewModel: ReplayCollectionViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only Program2 and Replay2 provide a channel. The elvis return also covers a channel that
        // is null.
        val channel: UiChannel = when (request) {
            is Program2 -> request.channel
            is Replay2 -> request.channel
            else -> return
        } ?: return
        val name = channel.name
        val id = channel.id
        if (name == null || id == null) {
            return
        }
        // Suspends until the helper reports the state for this channel id and name.
        val result = viewModel.subscriptionHelper.fetchSubscriptionState(id, name)
        val event: ProgramEvent = when (result) {
            RefreshRequired -> {
                // A refresh-required result first asks the view model to refresh the collection.
                // It then still shows the sync-refresh error string.
                viewModel.refreshCollection()
                ShowError(error = null, errorMessage = StrResource(R.string.purchase_error_sync_refresh_activity))
            }
            is ErrorState -> ShowError(error = null, errorMessage = result.message)
            is InAppPurchaseOffers -> NavigateToInAppPurchase(result.offers)
            is SubscriptionRequired -> NavigateToSubscribe(result.channelId, result.channelName)
        }
        // Emitted only after the when has picked its event, so the refresh request comes before
        // the error event.
        viewModel.channel.emit(event)
    }

}
