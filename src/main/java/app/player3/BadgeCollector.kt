package app.player3

import kotlinx.coroutines.flow.collectLatest
import app.player3.PlayerViewModel as LivePlayerViewModel

class BadgeCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Each playbackInfo value from the secondary session goes to PlaybackInfoCollector, built
        // with this view model.
        viewModel.secondarySession.playbackInfoFlow.collectLatest(PlaybackInfoCollector(viewModel, null) as suspend (Any?) -> Unit)
    }
}
