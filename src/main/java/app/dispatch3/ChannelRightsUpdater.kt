package app.dispatch3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.services.RightsService

/**
 * Updates the Canal+ rights toast and deeplinks of the player for the given channel
 */
class ChannelRightsUpdater(private val viewModel: LivePlayerPresenter, private val channelNumber: Int?, private val uiModel: PlayerStreamData?) {
    suspend fun update() {
        // look up the channel locally
        val currentChannel = viewModel.channelEpgService.getLocalChannel(channelNumber = channelNumber) ?: return

        // A null isCanalPlusGroup counts as not in the group.
        if (currentChannel.isCanalPlusGroup != true) {
            return // not a canal+ group, we should not receive permissions toast
        }

        if (currentChannel.canalPlusSubscriptionDeeplink.isNullOrEmpty()) {
            return // no deeplink, we should not receive permissions toast
        }

        // check if not entitled for canalplus
        val canalPlusAccess = viewModel.canalPlusAccess
        // canalPlusRight is true when Canal+ access is missing.
        val canalPlusRight = !canalPlusAccess
        val isRightOnChannel = RightsService.getRights(false).contains(currentChannel.id)

        // Still having rights on the channel gives the disconnected message; otherwise the
        // no-subscription message. 0 when access is present.
        val toastMsgId = if (canalPlusRight) {
            if (isRightOnChannel) R.string.ribbon_canalplus_disconnected
            else R.string.ribbon_canalplus_no_subscription_access
        } else 0

        // Prepare ui playback with new intent deeplink if applicable
        val liveUiPlayback = uiModel?.copy(
                intentDeeplink = if (!canalPlusRight && !isRightOnChannel) {
                    // The deeplink is set only when access is present but the channel is absent
                    // from the rights list.
                    currentChannel.canalPlusSubscriptionDeeplink // replace the deeplink
                } else null
        )

        // The program copy always gets the subscription deeplink, known non-empty here. Both
        // copies are null when uiModel is null.
        val programUiPlayback = uiModel?.copy(
                intentDeeplink = currentChannel.canalPlusSubscriptionDeeplink
        )

        // Setup runs on the main dispatcher only after all lookups finish.
        withContext(
            viewModel.mainDispatcher,
            LiveSetupCoroutine(
                viewModel,
                canalPlusRight,
                toastMsgId,
                liveUiPlayback,
                programUiPlayback,
                null
            ) as suspend CoroutineScope.() -> Any?
        )
    }
}
