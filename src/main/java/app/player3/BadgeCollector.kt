/*
 * Collects secondary session playback info with collectLatest, so each new value cancels the
 * previous handler.
 */
package app.player3

import kotlinx.coroutines.flow.collectLatest

class BadgeCollector(private val viewModel: PlayerViewModel) {
    suspend fun collect() {
        viewModel.secondarySession.playbackInfoFlow.collectLatest(PlaybackInfoCollector(viewModel, null) as suspend (Any?) -> Unit)
    }
}
