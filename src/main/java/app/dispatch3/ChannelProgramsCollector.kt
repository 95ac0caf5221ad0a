/*
 * Updates the live channel's displayed program at minute boundaries of the played stream time,
 * which trails wall-clock time by the player's live offset. The current program is shown once per
 * shared BooleanRef, and every call then waits for the next boundary and updates the program.
 */
package app.dispatch3

import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.providers.TimeProvider

internal suspend fun LivePlayerPresenter.collectChannelPrograms(
    channelNumber: Int,
    channelPrograms: Pair<ChannelData, List<ProgramData>?>?,
    currentProgramShown: Ref.BooleanRef,
) {
    val (channel, programs) = channelPrograms ?: return
    if (!playerManager.isPlaying()) return
    val liveOffset = withContext(mainDispatcher) { getLiveOffset() }
    // Delay until the next minute boundary of the played stream time
    val isOnMinuteStart =
        TimeProvider.currentTimeMillis % 1.minutes.inWholeMilliseconds < 1.seconds.inWholeMilliseconds
    // Example: with a 90,000 ms offset and the clock at :20 s, stream time is at :50, so elapsed
    // is 50,000 and the delay is 10,000 ms. Within a minute's first second, the delay is the
    // offset modulo one minute.
    val delayToNextMinute = if (isOnMinuteStart) {
        liveOffset % 1.minutes.inWholeMilliseconds
    } else {
        val elapsedInMinute = ((TimeProvider.currentTimeMillis - liveOffset) % 1.minutes.inWholeMilliseconds).milliseconds
        (1.minutes - elapsedInMinute).inWholeMilliseconds
    }
    if (!currentProgramShown.element) {
        val programTime = TimeProvider.currentTimeMillis - liveOffset
        val program = channelEpgService.findProgramAt(programTime, channel.id, programs)
        withContext(mainDispatcher) {
            showCurrentProgram(channelNumber, channel, program)
        }
        currentProgramShown.element = true
    }
    // This is computed before the delay: it is the stream time that will be reached once the delay
    // ends.
    val nextProgramTime = TimeProvider.currentTimeMillis - (liveOffset - delayToNextMinute)
    delay(delayToNextMinute)
    val nextProgram = channelEpgService.findProgramAt(nextProgramTime, channel.id, programs)
    withContext(mainDispatcher) {
        updateCurrentProgram(channelNumber, channel, nextProgram)
    }
}
