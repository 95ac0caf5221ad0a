/*
 * Fetches a channel's programs and picks the current one with getCurrentProgram2.
 */
package moreinfo

import app.core.misc.getCurrentProgram2
import net.soldenia.core.services.ChannelEpgService

internal suspend fun loadChannelPrograms(channelId: String) =
  ChannelEpgService.getPrograms(channelId)?.let { getCurrentProgram2(it) }
