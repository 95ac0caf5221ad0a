/*
 * Loads the programme that follows previousProgramEndDate on the given channel through
 * ChannelProgramLoader on the default dispatcher. A non-null result is shown through
 * LiveSelectItemCoroutine on the main dispatcher; a null result changes nothing on screen.
 */
package app.dispatch3

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun LivePlayerPresenter.loadNextProgram(channelNumber: Int, previousProgramEndDate: Long) {
    Log.i(
        "LivePlayerPresenter",
        "requestNextProgram with channelNumber $channelNumber & previousProgramEndDate $previousProgramEndDate",
    )
    withContext(defaultDispatcher) {
        ChannelProgramLoader(channelNumber, previousProgramEndDate, this@loadNextProgram).load()
    }?.let {
        withContext(mainDispatcher, LiveSelectItemCoroutine(this, it, null) as suspend CoroutineScope.() -> Unit)
    }
}
