/*
 * Works out what to show when a program or replay needs viewing rights. It takes the item's
 * channel, asks the subscription helper for that channel's state and maps the state to one event.
 * A required subscription leads to the subscribe screen, in-app offers lead to the purchase screen
 * and a failure shows its message. A granted state starts resolveHolidayEntitlements on the
 * default dispatcher and still shows a not-available-yet error.
 */
package app.program2

import androidx.lifecycle.viewModelScope
import app.events.NavigateToInAppPurchase
import app.events.NavigateToSubscribe
import app.events.ShowError
import app.flow.ErrorState
import app.flow.Success as Granted
import app.flow.InAppPurchaseOffers
import app.flow.PlayerPurchase as SubscriptionRequired
import app.program.Program2
import app.program.Replay2
import app.program.ProgramItem
import app.ui.model.StrResource
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R

internal suspend fun MultiProgramViewModel.resolveRightsState(item: ProgramItem) {
    val channel = when (item) {
        is Program2 -> item.channel
        is Replay2 -> item.channel
        else -> null
    } ?: return

    // Items without a channel, channel name or channel id emit nothing.
    val channelName = channel.name ?: return
    val channelId = channel.id ?: return

    val rightsState = subscriptionHelper.loadSubscription(channelId, channelName)
    val stateEvent = when (rightsState) {
        is SubscriptionRequired -> {
            NavigateToSubscribe(rightsState.channelId, rightsState.channelName)
        }

        is InAppPurchaseOffers -> {
            NavigateToInAppPurchase(rightsState.offers)
        }

        Granted -> {
            viewModelScope.launch(defaultDispatcher) {
                resolveHolidayEntitlements()
            }
            ShowError(
                errorMessage = StrResource(R.string.feature_not_available_yet)
            )
        }

        is ErrorState -> {
            ShowError(errorMessage = rightsState.message)
        }

        // The loader gives no other outcome.
        else -> return
    }

    eventFlow.emit(stateEvent)
}
