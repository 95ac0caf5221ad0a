/*
 * Feeds each token flow value to a fragment-bound ParentalTokenBlock, cancelling stale handling.
 */
package app.parental

import app.drm.ParentalFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ParentalFragment.parentalTokenCollector() {
    viewModel.tokenFlow.collectLatest(ParentalTokenBlock(this))
}
