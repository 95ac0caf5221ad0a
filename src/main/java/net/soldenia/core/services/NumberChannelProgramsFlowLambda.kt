/*
 * Wraps ChannelEpgService.getNumberChannelPrograms for one fixed channel id as a suspending call.
 */
package net.soldenia.core.services

internal class NumberChannelProgramsFlowLambda(private val channelId: String) : suspend () -> Triple<*, *, *>? {
    override suspend fun invoke(): Triple<*, *, *>? = ChannelEpgService.getNumberChannelPrograms(channelId)
}
