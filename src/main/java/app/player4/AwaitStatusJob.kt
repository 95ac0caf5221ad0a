/*
 * Suspends while collecting every value of the view model's channelNumbers flow, discarding each.
 */
package app.player4

import kotlinx.coroutines.flow.collect

internal suspend fun awaitStatusJob(viewModel: LivePlayerViewModel) {
    viewModel.channelNumbers.collect()
}
