package app.dispatch3

import android.util.Log
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun LivePlayerPresenter.programTimerRequest(
    channelNum: Int,
    channelPlaybackData: PlayerStreamData?
) {
    // we'll get the current time to get that last program so get its end date
    val now = System.currentTimeMillis()
    val streamInfos = playerManager.getCurrentStreamInfos()
    // Subtracts the span between the two stream values from now, e.g. now 1000000 with (400, 1000)
    // gives 999400.
    val previousProgramEndDate = now - (streamInfos.second - streamInfos.first)
    Log.i(
        "LivePlayerPresenter",
        "requestProgramForTimer with channelNumber $channelNum &" +
            " previousProgramEndDate ${Date(previousProgramEndDate)}")
    // Supplied playback data is used as-is; otherwise it is loaded off the main thread.
    val channelPlayback =
        channelPlaybackData
            ?: withContext(defaultDispatcher) {
                // look 10 s past the previous program's end
                ChannelProgramLoader(channelNum, previousProgramEndDate + 10000, this@programTimerRequest).load()
            }

    // When no playback is found, no artwork is loaded.
    channelPlayback?.let { channelPlayback ->
        withContext(mainDispatcher, LiveLoadArtworkCoroutine(this, channelPlayback, null) as suspend CoroutineScope.() -> Unit)
    }
}

/** [programTimerRequest] as a coroutine block, as the end-of-programme timer launches it (TrailerTimerTask kind 1). */
class ProgramTimerRequest(
    private val presenter: LivePlayerPresenter,
    private val channelNum: Int,
    private val channelPlaybackData: PlayerStreamData?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = presenter.programTimerRequest(channelNum, channelPlaybackData)
}
