/*
 * Looks up a channel by id through ChannelEpgService.
 */
package moreinfo

import net.soldenia.core.services.ChannelEpgService

internal suspend fun loadChannel(channelId: String) = ChannelEpgService.getChannel(channelId)
