/*
 * Reports which live channel the user zaps to over an audience web socket, but only after the user
 * stays on it. Socket events from the repository are turned into a StateFlow of SocketState. Each
 * reportZapping call cancels the pending job and launches a new one that waits on that state: five
 * seconds if the socket is open, or until it is OPEN or CLOSED otherwise. CLOSED ends the attempt,
 * and OPEN leads to a report built from the channel EPG entry and the player's live stream.
 */
package net.soldenia.core.services

import android.util.Log
import app.socket.events.OnClosed
import app.socket.events.OnClosing
import app.socket.events.OnFailure
import app.socket.events.OnOpen
import app.socket.events.SocketState
import audience.toAudienceReportInfo
import failure.NonRetryable
import failure.RetryableFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import net.soldenia.core.model.FbxAudienceReporting
import net.soldenia.core.repository.FbxAudienceRepositoryV1
import net.soldenia.core.services.player.PlayerManager

class FbxAudienceService(
    private val coroutineScope: CoroutineScope,
    private val fbxAudienceRepository: FbxAudienceRepositoryV1,
    private val channelEpgService: ChannelEpgService = ChannelEpgService,
    private val playerManager: PlayerManager = PlayerManager,
    private val model: String
) {

    /**
     * Lazy, so events start being collected on the first read, inside the first reporting job, and
     * the value stays NOTINITIATE until an event arrives. The channel is consumed as a flow, so
     * only the single eagerly started sharing coroutine collects it.
     */
    private val socketState: StateFlow<SocketState> by lazy {
        fbxAudienceRepository.webSocketEventChannel()
            .consumeAsFlow()
            .map { event ->
                Log.d(TAG, "new socket event: $event")
                when (event) {
                    OnOpen -> SocketState.OPEN
                    is OnClosing, is OnClosed -> SocketState.CLOSED
                    is OnFailure -> when (val reason = event.reason) {
                        is RetryableFailure -> {
                            Log.w(TAG, "socket failed to connect will retry in ${reason.delay}")
                            // Kept apart from CLOSED so pending reports keep waiting instead of
                            // giving up.
                            SocketState.UNREACHABLE
                        }
                        NonRetryable -> {
                            Log.e(TAG, "socket stop retry to connect")
                            // Treated as closed for the rest of the session, so pending and later
                            // reports stop.
                            SocketState.CLOSED
                        }
                    }
                    // The listener sends only the four events above.
                    else -> SocketState.NOTINITIATE
                }
            }
            .stateIn(coroutineScope, SharingStarted.Eagerly, SocketState.NOTINITIATE)
    }
    /**
     * The one pending report; replacing it on each zap means only a channel watched long enough
     * gets reported.
     */
    private var ongoingReportingJob: Job? = null

    /**
     * Drops any pending report, and clearing the field means the next reportZapping has nothing to
     * cancel.
     */
    fun cancelZappingReport() {
        ongoingReportingJob?.also {
            Log.d(TAG, "Cancel reporting")
            it.cancel()
        }
        ongoingReportingJob = null
    }

    fun reportZapping(channelNumber: Int) {
        // cancel any ongoing reporting
        ongoingReportingJob?.also {
            Log.d(TAG, "Cancel reporting")
            it.cancel()
        }
        ongoingReportingJob = coroutineScope.launch {
            if (!isActive) {
                return@launch
            }
            // The state is read once at start. For example, zapping to channel 5 with the socket
            // open waits five seconds; if the user zaps to 6 within that time, this job is
            // cancelled during the delay and channel 5 is never reported.
            when (socketState.value) {
                SocketState.OPEN -> {
                    // report zapping only if watching this channel for 5 seconds
                    Log.d(TAG, "Will try report zapping on channel #$channelNumber in 5 seconds")
                    delay(5.seconds)
                }
                SocketState.CLOSED -> {
                    Log.d(TAG, "Socket is definitively closed for this session no reporting")
                    return@launch
                }
                else -> {
                    // wait until socket is opened or definitively closed
                    Log.d(TAG, "Will try report zapping on channel #$channelNumber as soon as socket is opened")
                    // If the wait ends with OPEN, the report goes out right away, without the
                    // five-second delay.
                    if (waitUntilSocketIsOpenOrClosed().answer(SocketState.CLOSED)) {
                        Log.d(TAG, "Socket is definitively closed for this session no reporting")
                        return@launch
                    }
                }
            }
            sendReport(channelNumber)
        }
        ongoingReportingJob?.also { job ->
            job.invokeOnCompletion {
                // a cancelled job may complete after a newer one replaced it
                if (ongoingReportingJob === job) {
                    ongoingReportingJob = null
                }
            }
        }
    }

    private suspend fun waitUntilSocketIsOpenOrClosed(): SocketState {
        return socketState
            .filter { it == SocketState.OPEN || it == SocketState.CLOSED }
            .first()
    }

    private suspend fun sendReport(channelNumber: Int) {
        // Checked again because the state may have changed during the delay.
        when (socketState.value) {
            SocketState.OPEN -> {
                buildAudienceReporting(channelNumber)?.also {
                    Log.d(TAG, "Send report for channel #$channelNumber: $it")
                    fbxAudienceRepository.sendReport(it)
                }
            }
            SocketState.CLOSED -> Log.d(TAG, "Socket state change during the delay, is now closed")
            else -> {
                Log.d(TAG, "Socket state change during the delay, will retry")
                // Starts over through reportZapping, which cancels this job and launches a new one
                // for the same channel.
                reportZapping(channelNumber)
            }
        }
    }

    private suspend fun buildAudienceReporting(channelNumber: Int): FbxAudienceReporting? {
        Log.d(TAG, "Build report for channel #$channelNumber")
        val channel = channelEpgService.getChannel(channelNumber = channelNumber)
        // The result is read as nested pairs: first.first is the type, first.second the quality,
        // second the channel name and third the uuid suffix; null means no report can be built.
        val streamInfo = playerManager.audienceLiveStream.toAudienceReportInfo(channel?.name, channel?.freeChannelId)
        return if (streamInfo != null) {
            FbxAudienceReporting(
                account = SharedPrefService.audienceReportingId,
                model = model,
                uuid = "uuid-webtv-${streamInfo.third}",
                channelName = streamInfo.second,
                channelNumber = channelNumber,
                quality = streamInfo.first.second,
                type = streamInfo.first.first
            )
        } else {
            Log.e(
                TAG,
                "Not able to build report for $channelNumber with streamInfo : " +
                        "${playerManager.audienceLiveStream}, name: ${channel?.name}, " +
                        "evlevelId: ${channel?.freeChannelId}"
            )
            null
        }
    }

    private companion object {
        const val TAG = "FbxAudienceService"
    }
}

private fun SocketState.answer(target: SocketState): Boolean = this == target
