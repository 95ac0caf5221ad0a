/*
 * Collects secondary session player data; each new value cancels the previous, still-running
 * handler.
 */
package app.player3

import kotlinx.coroutines.flow.collectLatest

class RecordingCollector(private val viewModel: PlayerViewModel) {
    suspend fun collect() {
        viewModel.secondarySession.playerDataFlow.collectLatest(PlayerDataCollector(viewModel, null) as suspend (Any?) -> Unit)
    }
}
