/*
 * Suspending wrapper that returns ChannelEpgService.getNumbersChannels() unchanged.
 */
package net.soldenia.core.services

internal class NumbersChannelsFlowLambda : suspend () -> List<Pair<*, *>> {
    override suspend fun invoke(): List<Pair<*, *>> = ChannelEpgService.getNumbersChannels()
}
