package app.player.deeplink

import net.soldenia.androidtv.ui.player.deeplink.PlayerDeeplinkActivity

class DeeplinkEventCollector(private val activity: PlayerDeeplinkActivity) {
    suspend fun collect() {
        // Suspends while resultFlow is collected; kind 0 handles each deeplink action.
        activity.viewModel.resultFlow.collect(DeeplinkEventHandler(activity, 0))
    }
}
