package app.preview

import net.soldenia.core.services.ChannelEpgService

/**
 * When invoked it retrieves the number from [ChannelEpgService] for the given
 * [channelNumber].
 * */
internal class FetchChannelNumber(private val channelNumber: String) {
    /**
     * Suspends until the service answers; the class only holds the argument.
     */
    suspend operator fun invoke() = ChannelEpgService.getNumber(channelNumber)
}
