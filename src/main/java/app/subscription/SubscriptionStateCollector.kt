package app.subscription

import app.config.ContentFormatter
import app.ui.model.Error
import app.ui.model.StrResource
import app.ui.subscription.SubscriptionType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emit an error when the user is not connected, otherwise the subscription state matching the
 * [SubscriptionType] given as argument. Nothing is emitted when no type was given.
 */
internal suspend fun FlowCollector<UiState>.collectSubscriptionState(
  viewModel: SubscriptionsViewModel,
) {
  if (!ContentFormatter.isUserConnected) {
    // Checked before the argument, so a disconnected user gets this error whatever type was
    // requested.
    emit(Error(StrResource(2131952150)))
  } else {
    when (viewModel.savedStateHandle.get<SubscriptionType>("SUBSCRIPTION_TYPE_ARG")) {
      SubscriptionType.TV_OFFERS -> viewModel.loadTvSubscriptions(this)
      SubscriptionType.VOD_PACKS -> viewModel.loadSvodSubscriptions(this)
      // An absent argument emits nothing, so collectors see no state at all.
      null -> Unit
    }
  }
}
