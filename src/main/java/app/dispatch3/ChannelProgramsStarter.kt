/*
 * Waits 400 ms, then passes each program emission for the channel to collectChannelPrograms,
 * cancelling any unfinished previous run.
 */
package app.dispatch3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal suspend fun LivePlayerPresenter.startChannelPrograms(channelNumber: Int) {
    delay(400)
    // This is shared across emissions so the current program is shown only once.
    val currentProgramShown = Ref.BooleanRef()
    channelEpgService.getChannelProgramsFlow(channelNumber = channelNumber).collectLatest {
        collectChannelPrograms(channelNumber, it, currentProgramShown)
    }
}
