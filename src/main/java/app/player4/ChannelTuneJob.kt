/*
 * Tunes the player to the channel at a given position. It loads the channel on the I/O dispatcher,
 * stores the position in numberInput, reports elapsed time, checks group rights, then hands off by
 * channel type. A missing channel or a STREAMROOT channel shows a toast and puts the passed route
 * back into messageFlow. A rights failure or a mosaic channel stops playback and publishes a
 * message state instead.
 */
package app.player4

import app.player3.GenericError
import app.player3.Mosaic2
import app.player3.ToastMessage
import app.player3.TopBoxUiState2
import app.ui.model.Str
import app.ui.model.StrResource
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.providers.TimeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ChannelTuneJob(
    private val viewModel: LivePlayerViewModel,
    private val route: TopBoxUiState2,
    private val startTime: Long,
    private val position: Int,
) {
    suspend fun run(scope: CoroutineScope) {
        val targetUi = route
        val targetPosition = position
        // The lookup runs on ioDispatcher. A null result ends the job after a toast, with route
        // restored as the shown state.
        val channel = withContext(viewModel.ioDispatcher) {
            viewModel.getChannel(targetPosition)
        } ?: run {
            viewModel.emitEvent(ToastMessage(StrResource(2131952799)))
            viewModel.messageFlow.value = route
            return
        }
        val numberInput = viewModel.numberInput

        // The read-then-compareAndSet loop retries while another writer changes numberInput
        // between the read and the swap. Every path inside returns, so the loop ends on the first
        // successful swap, and the position is stored before any branch runs.
        while (true) {
            val oldValue = numberInput.value
            if (numberInput.compareAndSet(oldValue, position)) {
                // Reports the time since the job's startTime: startTime 1000 and a current time of
                // 1250 give 250.
                viewModel.onProgress(TimeProvider.getCurrentTimeMillis() - startTime, true)
                val sharedPrefService = viewModel.sharedPrefService
                val messageFlow = viewModel.messageFlow
                val playerController = viewModel.playerController

                // Check canal+ rights
                var genericError: GenericError? = null
                // The rights check runs only for group channels that have a non-empty group id and
                // the feature enabled. Otherwise genericError stays null and tuning goes on.
                if (
                    channel.isCanalPlusGroup() == true &&
                    !channel.getCanalPlusChannelId().isNullOrEmpty() &&
                    sharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER)
                ) {
                    val canalPlusRights = viewModel.tokenService.getRightsToken().getCanalPlusRights()
                    // Rights are looked up by getFreeChannelId, not by the group id tested above.
                    // No entry gives code 7000, and an entry whose mobility is false or null gives
                    // 7001.
                    val cpRightsOfChannel = canalPlusRights?.getChannels()?.get(channel.getFreeChannelId())
                    genericError = if (cpRightsOfChannel == null) GenericError(
                        title = Str(channel.getName() ?: ""),
                        message = StrResource(2131952072, targetPosition),
                        code = 7000,
                    )
                    else if (cpRightsOfChannel.getMobility() != true) GenericError(
                        title = Str(channel.getName() ?: ""),
                        message = StrResource(2131952071, targetPosition),
                        code = 7001,
                    )
                    else null
                }

                // On a rights error playback stops, but the selected number is still set to the
                // target, so the error shows against the chosen channel.
                if (genericError != null) {
                    playerController.stop()
                    viewModel.selectedChannelNumber.value = targetPosition
                    messageFlow.value = genericError
                    return
                }
                // DASH-family and NPVR types build the playback state with startTime, and HLS
                // resolves a live source; neither branch sets messageFlow here.
                when (channel.getChannelType()) {
                    ChannelType.DASH, ChannelType.DASH_UHD, ChannelType.CPLUS, ChannelType.CPPREVIEW, ChannelType.NPVR ->
                        viewModel.createStateFlow(startTime, channel, targetPosition, targetUi)
                    ChannelType.HLS -> viewModel.resolveLiveSource(channel, targetPosition, targetUi)
                    // Mosaic channels are not played: the player stops and a Mosaic2 state carries
                    // the channel id and name, with an empty name when none is set.
                    ChannelType.MOSAIC -> {
                        viewModel.playerController.stop()
                        viewModel.selectedChannelNumber.value = targetPosition
                        messageFlow.value = Mosaic2(channel.getId(), channel.getName() ?: "")
                    }
                    ChannelType.STREAMROOT -> {
                        viewModel.emitEvent(ToastMessage(StrResource(2131952800)))
                        viewModel.messageFlow.value = targetUi
                    }

                }
                return
            }
        }
    }
}
