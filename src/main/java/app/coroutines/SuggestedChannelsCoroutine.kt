/*
 * Fetches the suggested channels with no error handling, so any failure propagates to the caller.
 */
package app.coroutines

import net.soldenia.core.repository.model.SuggestedChannelsResponse

suspend fun suggestedChannelsCoroutine(presenter: ChannelStreamResolver): SuggestedChannelsResponse? =
    presenter.userRepository.getSuggestedChannels()
