/*
 * Finds the programme that comes before the one starting at nextProgramStartDate and, when the
 * channel lookup returns something, pushes that channel and its programme to the screen through
 * LiveChannelUpdateCoroutine on the main dispatcher. The lookup runs on the caller's dispatcher.
 */
package app.dispatch3

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

internal suspend fun LivePlayerPresenter.loadPreviousProgram(channelNumber: Int, nextProgramStartDate: Long) {
    Log.i(
        "LivePlayerPresenter",
        "requestPreviousProgram with channelNumber $channelNumber & nextProgramStartDate $nextProgramStartDate",
    )
    // The lookup time is 1000 before the next programme's start, so it falls inside the programme
    // that ends there. For example, a start of 50000 queries 49000.
    channelEpgService.getChannelProgramAt(
        channelNumber = channelNumber,
        time = nextProgramStartDate - 1_000L,
    )?.let { (channelData: ChannelData, programData: ProgramData?) ->
        withContext(
            mainDispatcher,
            LiveChannelUpdateCoroutine(this, channelNumber, channelData, programData, null) as suspend CoroutineScope.() -> Unit,
        )
    }
}
