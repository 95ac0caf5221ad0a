package app.player3

import Za.f0_2

class RecordingCollector(private val viewModel: LivePlayerViewModel) {
    suspend fun collect() {
        // Each playerData value from the secondary session goes to PlayerDataCollector.
        f0_2.j(viewModel.secondarySession.playerData, PlayerDataCollector(viewModel))
    }
}
