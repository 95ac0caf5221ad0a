/*
 * Suspends while collecting every value of the view model's channelsFlow, discarding each.
 */
package app.player4

import kotlinx.coroutines.flow.collect

internal suspend fun awaitChannelStateJob(viewModel: LivePlayerViewModel) {
    viewModel.channelsFlow.collect()
}
