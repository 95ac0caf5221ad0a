/*
 * Looks up a channel's EPG programmes and returns the current one, or null when the service
 * returns none.
 */
package app.channel

import app.channels.ChannelItem
import app.core.misc.getCurrentProgram2
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService

suspend fun fetchChannelPrograms(channel: ChannelItem): ProgramData? {
    val programs = ChannelEpgService.getPrograms(channel.channelId) ?: return null
    return programs.getCurrentProgram2()
}
