/*
 * Suspending wrapper that returns the list from ChannelEpgService.getNumbersChannelsPrograms() as
 * is.
 */
package net.soldenia.core.services

internal class NumbersChannelsProgramsFlowLambda : suspend () -> List<Triple<*, *, *>> {
    override suspend fun invoke(): List<Triple<*, *, *>> = ChannelEpgService.getNumbersChannelsPrograms()
}
