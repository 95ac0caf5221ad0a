/*
 * Loads a playable source for one mosaic tile. It fetches the local channel on the view model's IO
 * dispatcher and chooses a stream URL by the channel's stream type. It publishes the channel, URL
 * and token to the view model's sourceState, then hands a player source to the player controller.
 * It works through the view model's internal fields, sharing its state and event channel.
 */
package mosaic2

import app.channels.UiChannelItem
import app.errors.toErrorMessage
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.v2.isActive
import player.source.TvPlayerSourceUrl
import kotlinx.coroutines.withContext

/**
 * Remember to call the suspend operator invoke function to load the source.
 */
internal class PlayerSourceLoader(
    private val viewModel: MosaicViewModel,
    private val mosaicItem: UiChannelItem,
) {
    /**
     * Returns without touching sourceState or the player when the channel is not found locally.
     */
    suspend operator fun invoke() {
        val channel =
            withContext(viewModel.ioDispatcher) {
                viewModel.channelEpgService.getLocalChannel(mosaicItem.channelId)
            } ?: return
        // Only PROMOS channels carry a token, the current promo's; the same token goes into
        // sourceState and getPlayerSource.
        val token =
            when (val playerStreamType = channel.playerStreamType) {
                is PlayerStreamType.PROMOS -> playerStreamType.promos?.currentTokenPromo
                else -> null
            }
        val sourceUrl: TvPlayerSourceUrl? =
            try {
                when (channel.playerStreamType) {
                    // VOD plays the channel's barker video on a loop; when there is none,
                    // fromOttStream receives null.
                    PlayerStreamType.VOD ->
                        TvPlayerSourceUrl.fromOttStream(
                            channel.vodChannelData?.barkerVideo?.let {
                                OttStreamPlayerSourceUrl(null, it, null, null, isLooping = true)
                            },
                        )
                    PlayerStreamType.UNLOCK ->
                        viewModel.livePlayerSourceUrlProvider.getLivePlayerSourceUrl(
                            mosaicItem.channelId,
                            channel.channelType,
                            mosaicItem.number,
                        )
                    else ->
                        if (token != null) {
                            viewModel.livePlayerSourceUrlProvider.getLivePlayerSourceUrl(
                                mosaicItem.channelId,
                                channel.channelType,
                                mosaicItem.number,
                            )
                        } else null
                }
            } catch (e: ApiException) {
                // The failure becomes a toast, and sourceState is still updated below with a null
                // URL.
                viewModel.eventChannel.emit(ShowToast(message = e.toErrorMessage()))
                null
            }
        // Written even without a URL so that sourceProgram and mosaicState follow the chosen
        // channel.
        viewModel.sourceState.value =
            Triple(
                channel,
                sourceUrl,
                token,
            )
        sourceUrl?.let {
            val player = viewModel.channelStore.getPlayerSource(0L, it, token)
            val isPlaying = viewModel.playerController.playbackState.value.isActive()
            // The source is replaced only when playback is inactive or the built source differs,
            // so the same active stream is not restarted.
            if (!isPlaying || viewModel.playerController.currentSource != player) {
                viewModel.playerController.setSource(player)
            }
        }
    }
}
