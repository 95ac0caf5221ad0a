package net.soldenia.core.model

import net.soldenia.core.services.SharedPrefService

/**
 * Builds the source a live channel is played from, out of the channel's stream URLs and the
 * user's settings. Null when the channel has no source at all.
 */
interface PlayerSourceUrlBuilder {
    fun build(
        sharedPrefService: SharedPrefService,
        channelData: ChannelData,
        tntId: Int?,
        isVideoOnMobilePlayer: Boolean,
    ): PlayerSourceUrl?
}
