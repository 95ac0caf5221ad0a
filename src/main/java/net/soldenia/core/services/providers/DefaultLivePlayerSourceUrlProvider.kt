/*
 * Resolves the playback source for a live or fast channel. The id-based overload looks the channel
 * up through channelEpgService and passes it to the ChannelData overload. That overload returns
 * null for a null channel, then a debug override from DebugServicePlanProvider when one exists for
 * the id. Otherwise FAST channels get an OttStreamPlayerSourceUrl built from repository playback
 * info fetched on ioDispatcher, and every other type goes to sourceUrlBuilder.
 */
package net.soldenia.core.services.providers

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrlBuilder
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService

/**
 * Provides the source URL to play for live or fast channels.
 *
 * @param[useTvInputServiceForCanalPlusChannels] Passed to [PlayerSourceUrlBuilder.build]
 * for channels that are not fast channels.
 *
 */
class DefaultLivePlayerSourceUrlProvider(
    val useTvInputServiceForCanalPlusChannels: Boolean,
    val sharedPrefService: SharedPrefService,
    val channelEpgService: ChannelEpgService,
    val repository: UserRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val sourceUrlBuilder: PlayerSourceUrlBuilder,
) : LivePlayerSourceUrlProvider<PlayerSourceUrl> {

    override suspend fun getLivePlayerSourceUrl(channelId: String, channelType: ChannelType, channelNumber: Int?, tokenCat5: String?): PlayerSourceUrl? {
        val channelData = channelEpgService.getChannel(channelId, channelNumber)
        return getLivePlayerSourceUrl(channelData, channelNumber, tokenCat5)
    }

    override suspend fun getLivePlayerSourceUrl(
        channelData: ChannelData?,
        channelNumber: Int?,
        tokenCat5: String?,
    ): PlayerSourceUrl? {
        // A null channel, as when getChannel returns null in the other overload, returns null
        // before any override or network call.
        channelData ?: return null

        // Get the debug override, if existing
        DebugServicePlanProvider.getSourceUrl(channelData.id)?.let {
            // An override for this id wins over both paths below, so neither the repository nor
            // the builder is called.
            return it
        }

        Log.d("DefaultLivePlayerSourceUrlProvider", "getLivePlayerSourceUrl: channelData = $channelData")
        return when (channelData.channelType) {
            ChannelType.FAST -> {
                // The repository call runs on ioDispatcher, which is Dispatchers.IO unless
                // injected, and the third argument is always null.
                val info = withContext(ioDispatcher) { repository.getLiveFastPlaybackInfo(channelData.id, tokenCat5, null) }
                // The stream id gets a fast- prefix, so channel id 42 yields fast-42, and the
                // other fields come straight from the playback info.
                OttStreamPlayerSourceUrl(
                    "fast-${channelData.id}",
                    info.mediaUrl,
                    info.drm,
                    info.licenseServer,
                    info.mediaHeaders,
                    info.licenseHeaders,
                    info.streamType
                )
            }
            else -> {
                // Fast channels never reach this branch, so the constructor flag only affects
                // other channel types.
                sourceUrlBuilder.build(sharedPrefService, channelData, channelNumber, useTvInputServiceForCanalPlusChannels)
            }
        }

    }
}
