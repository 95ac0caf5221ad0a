package app.player.deeplink

import net.soldenia.androidtv.ui.player.deeplink.PlayerDeeplinkActivity

class DeeplinkEventCollector(private val activity: PlayerDeeplinkActivity) {
    suspend fun collect() {
        // Suspends while resultFlow is collected; each deeplink action opens its screen.
        activity.viewModel.resultFlow.collect { activity.launchDeeplinkAction(it as DeeplinkAction) }
    }
}
