package app.parental

import app.player.deeplink.DeeplinkEventHandler
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.parentalTokenFlowCollector(viewModel: ParentalViewModel) {
    // The flow is tied to this scope, so collection ends when the scope is cancelled.
    viewModel.parentalTokenService.getParentalTokenFlow(this).collect(
        DeeplinkEventHandler(
            viewModel,
            2
        )
    )
}
