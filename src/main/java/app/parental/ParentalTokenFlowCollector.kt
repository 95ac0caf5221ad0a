/*
 * Watches the service's token flow in this scope, emitting requestCode for each null token.
 */
package app.parental

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.parentalTokenFlowCollector(viewModel: ParentalViewModel) {
    viewModel.parentalTokenService.getParentalTokenFlow(this).collect {
        if (it == null) viewModel.flow.emit(ParentalEvents.requestCode)
    }
}
