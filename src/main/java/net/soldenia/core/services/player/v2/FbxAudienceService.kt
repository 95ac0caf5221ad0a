/*
 * Sends one audience report per confirmed channel change over a websocket-backed repository.
 * startReport records the target channel and cancels any pending report. A matching reportZapping
 * then launches a job in the main-thread scope. That job waits for the socket to settle, or for
 * five seconds if it is already open, before sendReport builds the payload from EPG data and the
 * current media item. The pending channel and job are the shared debounce state. clear cancels the
 * scope for good.
 */
package net.soldenia.core.services.player.v2

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import media.MediaKind
import net.soldenia.core.model.FbxAudienceReporting
import net.soldenia.core.repository.FbxAudienceRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import app.player7.ParentalControl
import app.player7.PlayerController
import socket.SocketEvent
import socket.SocketState
import kotlin.time.Duration.Companion.seconds

class FbxAudienceService(
    private val fbxAudienceRepository: FbxAudienceRepository,
    private val channelEpgService: ChannelEpgService,
    private val sharedPrefService: SharedPrefService,
    private val playerController: ParentalControl,
    private val model: String,
) {
  /**
   * SupervisorJob keeps one failed report job from cancelling the scope, and Main.immediate runs
   * launches inline when already on the main thread.
   */
  internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  /**
   * Guards start against repeat calls; only clear resets it.
   */
  private var isRunning: Boolean = false

  // debounce
  private var ongoingZappingTo: Int? = null
  /**
   * Holds only the latest pending report; each new zap or startReport cancels it, and its own
   * completion handler nulls it.
   */
  private var ongoingReportingJob: Job? = null

  /**
   * The channel is consumed on first read, then collected eagerly in scope. Closed, Error and
   * Retry all map to CLOSED and Open maps to OPEN, so this flow never yields CONNECTING.
   */
  private val socketState: StateFlow<SocketState>
        by lazy { (fbxAudienceRepository
            .webSocketEventChannel()
            // No channel means no socket events, so the state stays NOTINITIATE.
            ?.consumeAsFlow() ?: emptyFlow())
            .filterIsInstance<SocketEvent>()
            .map { state ->
                when (state) {
                    is SocketEvent.Closed -> SocketState.CLOSED
                    is SocketEvent.Error -> SocketState.CLOSED
                    is SocketEvent.Retry -> {
                        Log.e(TAG, "socket stop retry to connect")
                        SocketState.CLOSED
                    }
                    SocketEvent.Open -> SocketState.OPEN
                }
            }
            .stateIn(scope, SharingStarted.Eagerly, SocketState.NOTINITIATE)
    }

  // #### private methods

  private suspend fun buildAudienceReporting(channelNumber: Int): FbxAudienceReporting? {
    val channelData = channelEpgService.getChannel(channelNumber = channelNumber)
    // The cast throws ClassCastException if the injected ParentalControl is not a
    // PlayerController.
    val mediaItem = (playerController as PlayerController).currentMediaItem
    val streamType = when (mediaItem?.mediaType) {
      MediaKind.VIDEO_MP4 -> "iptv"
      MediaKind.VIDEO_DVB -> "dvb"
      MediaKind.VIDEO_RASH -> "dash"
      else -> null
    }
    // For VIDEO_RASH the quality comes from the uri's flavour query parameter, for example
    // "?flavour=hd" gives "hd", and is null if that parameter is absent. No media item gives null,
    // and any other kind gives "auto".
    val streamQuality = when (mediaItem?.mediaType) {
      MediaKind.VIDEO_RASH -> Uri.parse(mediaItem?.uri).getQueryParameter("flavour")
      null -> null
      else -> "auto"
    }
    // Any missing piece drops the report with a log instead of sending partial data.
    return if (streamType == null || streamQuality == null || channelData?.name == null || channelData.freeChannelId == null) {
      Log.e(
          TAG, "Not able to build report for $channelNumber with streamType : $streamType, " +
          "streamQuality : $streamQuality, name: ${channelData?.name}, " +
          "evlevelId: ${channelData?.freeChannelId}"
      )
      null
    } else {
      FbxAudienceReporting(
              sharedPrefService.audienceReportingId,
              model,
              "uuid-webtv-${channelData.freeChannelId}",
              channelData.name,
              channelNumber,
              streamQuality,
              streamType,
          )
    }
  }

  /**
   * Only an OPEN socket sends; CLOSED silently drops the report.
   */
  private suspend fun sendReport(channelNumber: Int) {
    when (socketState.value) {
      SocketState.NOTINITIATE, SocketState.CONNECTING -> {
        reportZapping(channelNumber)
      }
      SocketState.CLOSED -> return
      SocketState.OPEN -> {
        buildAudienceReporting(channelNumber)?.let {
          fbxAudienceRepository.sendReport(it)
        }
      }
    }
  }

  /**
   * StateFlow replays its current value, so this returns at once if the state is already OPEN or
   * CLOSED.
   */
  private suspend fun waitUntilSocketIsOpenOrClosed() =
      socketState
          .filter {
            it == SocketState.OPEN ||
                it == SocketState.CLOSED
          }
          .first()

  // #### public methods

  fun start() {
    if (isRunning) return
    ongoingZappingTo = null
    ongoingReportingJob?.cancel()
    fbxAudienceRepository.start()
    isRunning = true
  }

  fun clear() {
    fbxAudienceRepository.stop()
    // Cancelling the scope is final: later launches in it never run, and start does not recreate
    // it.
    scope.cancel()
    isRunning = false
  }

  /**
   * Arms the debounce so that a following reportZapping with the same number triggers a report.
   */
  fun startReport(channelNumber: Int) {
    ongoingReportingJob?.cancel()
    ongoingReportingJob = null
    ongoingZappingTo = channelNumber
  }

  fun reportZapping(channelNumber: Int?) {
    val zappingTo = ongoingZappingTo
    ongoingZappingTo = null
    // ongoingZappingTo is cleared before the check, so each startReport is consumed by exactly one
    // reportZapping. For example, startReport(5) then reportZapping(7) drops it, and a later
    // reportZapping(5) drops too.
    if (channelNumber == null || zappingTo == null || zappingTo != channelNumber) return
    ongoingReportingJob?.cancel()
    val job = scope.launch {
      if (!isActive) return@launch
      when (socketState.value) {
        // The five-second wait lets a newer zap cancel this job before anything is sent.
        SocketState.OPEN -> delay(5.seconds)
        SocketState.CLOSED -> return@launch
        SocketState.NOTINITIATE, SocketState.CONNECTING ->
            if (waitUntilSocketIsOpenOrClosed().answer(SocketState.CLOSED)) return@launch
      }
      sendReport(channelNumber)
    }
    ongoingReportingJob = job
    // The identity check stops an older job's completion from clearing a newer job's reference.
    job.invokeOnCompletion { if (ongoingReportingJob === job) ongoingReportingJob = null }
  }

  private companion object {
    const val TAG = "FbxAudienceService"
  }
}

/**
 * Uses ==, so the result follows SocketState's equals.
 */
private fun SocketState.answer(target: SocketState): Boolean {
    return this == target
}
