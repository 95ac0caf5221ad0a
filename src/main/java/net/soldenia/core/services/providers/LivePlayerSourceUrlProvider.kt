package net.soldenia.core.services.providers

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.model.ChannelType

/**
 * A function to get the Uri to play for live or fast channels.
 *
 */
interface LivePlayerSourceUrlProvider<out T : PlayerSourceUrl> {

    /**
     * Provides the Uri for the live channel or fast channel with the channel id.
     *
     * @param channelId The channel id.
     * @return The used Uri to play. Can be null if it could not be determined (e.g. channel not found).
     */
    suspend fun getLivePlayerSourceUrl(channelId: String, channelType: ChannelType, channelNumber: Int?, tokenCat5: String? = null): T?

    /**
     * Provides the Uri for the live channel. Can be regular live channel or fast channel).
     *
     * @param channelData The channel data to use (includes the type of the channel)
     * @param channelNumber The channel position in the channel list (number of the channel).
     * @return The used Uri to play. Can be null if it could not be determined (e.g. channel not found).
     */
    suspend fun getLivePlayerSourceUrl(channelData: ChannelData?, channelNumber: Int?, tokenCat5: String? = null): T?
}
