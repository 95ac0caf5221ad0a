package app.player3

import kotlinx.coroutines.flow.collectLatest
import app.player3.PlayerViewModel as LivePlayerViewModel

class RecordingCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Each playerData value from the secondary session goes to PlayerDataCollector.
        viewModel.secondarySession.playerDataFlow.collectLatest(PlayerDataCollector(viewModel, null) as suspend (Any?) -> Unit)
    }
}
