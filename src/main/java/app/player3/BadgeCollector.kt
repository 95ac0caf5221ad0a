package app.player3

import Za.f0_2

class BadgeCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Each playbackInfo value from the secondary session goes to PlaybackInfoCollector, built
        // with this view model.
        f0_2.j(viewModel.secondarySession.playbackInfo, PlaybackInfoCollector(viewModel))
    }
}
