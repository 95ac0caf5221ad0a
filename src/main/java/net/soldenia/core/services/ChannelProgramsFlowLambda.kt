/*
 * Wraps a suspending call to ChannelEpgService.getChannelPrograms with a fixed channel id and
 * optional number.
 */
package net.soldenia.core.services

internal class ChannelProgramsFlowLambda(private val channelId: String, private val channelNumber: Int?) :
    suspend () -> Pair<*, *>? {

    override suspend fun invoke(): Pair<*, *>? = ChannelEpgService.getChannelPrograms(channelId, channelNumber)
}
