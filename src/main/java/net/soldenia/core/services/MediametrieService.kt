/*
 * Reports what the player is showing to the AppSdk measurement library, for live channels and for
 * replay content. A single shared object keeps the current channel, stream type, program and media
 * name, and passes every play, stop, idle and metadata call through a StateMachine that wraps the
 * AppSdk tagger. For live and playback, the manual entry points drive that machine and start a
 * coroutine that polls the player once a second and sends playhead positions. Live playback also
 * re-sends program metadata whenever the EPG program changes. updateConsent rebuilds the tagger,
 * which needs a context set first through setContext or an earlier init.
 */
package net.soldenia.core.services

import android.annotation.SuppressLint
import com.nielsen.app.sdk.AppSdk
import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.providers.TimeProvider
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.time.Duration.Companion.seconds

@SuppressLint("StaticFieldLeak")
object MediametrieService : CoroutineScope {

  private var context: Context? = null
  /**
   * Starts with no tagger, so every tagger call is a no-op until init runs with consent.
   */
  var stateMachine: StateMachine = StateMachine(null)
  private var appSdk: AppSdk? = null

  private const val TAG = "MediametrieService"
  private const val APP_ID = "YOUR_APP_ID"

  const val MEDIA_NAME_KEY = "mediaName"

  private const val IS_LIVE_STREAM = "islivestn"
  private const val ASSET_ID = "assetid"
  private const val SUBBRAND = "subbrand"
  private const val CLI_CN = "cli_cn"
  private const val CLI_CH = "cli_ch"
  private const val CLI_MD = "cli_md"
  private const val PROGRAM = "program"
  private const val TITLE = "title"
  private const val LENGHT = "length"
  private const val TYPE = "type"
  private const val NOL_P0 = "nol_p0"
  private const val NOL_P1 = "nol_p1"
  private const val NOL_P2 = "nol_p2"
  private const val NOL_P3 = "nol_p3"
  private const val NOL_P4 = "nol_p4"
  private const val CMS_S1_KEY = "cmsS1"
  private const val CMS_S2_KEY = "cmsS2"
  private const val CMS_S3_KEY = "cmsS3"
  private const val CMS_S4_KEY = "cmsS4"
  private const val CMS_S5_KEY = "cmsS5"
  private const val MS_CID_KEY = "msCid"

  var channelNumber: Int? = null
  var currentStreamType: String? = null
  var currentProgramId: String? = null
  var currentMediaName: String? = null

  @VisibleForTesting internal var pollingPlayerPosition = false
  private var sendPositionJob: Job? = null

  /**
   * Cancelled by startSendPosition and stopSendingPosition to end polling; the getter below then
   * hands out a fresh Job.
   */
  private var job: CompletableJob = Job()
  /** This is the default coroutine scope to bind coroutines to; a cancelled job is replaced. */
  override val coroutineContext: CoroutineContext
    get() {
      if (job.isCancelled) {
        job = Job()
      }
      return job + Dispatchers.Main
    }

  @VisibleForTesting var mainDispatcher: CoroutineDispatcher = Dispatchers.Main

  private suspend fun computeCurrentStreamType(): String {
    // PlayerManager is read on the main thread; the result maps to the cli_md value sent with live
    // metadata.
    return withContext(Dispatchers.Main) { PlayerManager.isLive() }.let {
      if (it) "LIVE" else "TIMESHIFTING"
    }
  }

  private fun init(context: Context, hasConsent: Boolean = true) {
    if (this.context == null) {
      this.context = context
    }

    try {
      val appSdkConfig: JSONObject =
          JSONObject()
              .put("appid", APP_ID)
              .put("enableFpid", hasConsent.toString())
              .put("optout", (!hasConsent).toString())
              .put("nol_devDebug", false)

      // Any earlier tagger is closed before a new one is built, so at most one stays open across
      // consent changes.
      appSdk?.close()
      appSdk = null
      val tagger =
          AppSdk(context, appSdkConfig) { timestamp, code, description ->
            Log.d("MediametrieService", "SDK callback onAppSdkEvent $timestamp $code $description")
          }
      // The opt-out URL ends in 0 with consent and 1 without. Without consent the tagger is closed
      // right after, and the state machine gets null so no events are sent.
      tagger.userOptOut("nielsenappsdk://${if (hasConsent) 0 else 1}")
      stateMachine = if (hasConsent) StateMachine(tagger) else StateMachine(null)
      if (hasConsent) appSdk = tagger else tagger.close()
    } catch (e: JSONException) {
      Log.e(TAG, "Couldn’t prepare JSONObject for appSdkConfig", e)
    }
  }

  /**
   * Returns false and clears the channel, program and stream type when the channel lacks either
   * measurement id. On success it moves the machine to PLAY with only the channel name; program
   * metadata follows later from sendMetadata.
   */
  private suspend fun prepareAppSdk(channelNumber: Int): Boolean {
    val channel =
        ChannelEpgService.getLocalChannel(channelNumber = channelNumber)
            ?.takeIf { it.mediamatSerial != null && it.mediamatLiveId != null }
    if (channel == null) {
      this.channelNumber = null
      currentProgramId = null
      currentStreamType = null
      return false
    }

    val sourceMetadata = JSONObject()

    channel.mediamatChannelName?.let { sourceMetadata.put("channelName", it) }

    stateMachine.requestPlay(sourceMetadata)

    // Cleared so the first sendMetadata call for this channel does not take the same-program early
    // exit.
    currentProgramId = null
    this.channelNumber = channelNumber
    currentStreamType = computeCurrentStreamType()

    return true
  }

  private fun resetState() {
    stateMachine.requestIdle()
  }

  /**
   * currentPosition is in seconds and is turned into milliseconds for the EPG lookup. It does
   * nothing when no channel or program is found at that time.
   */
  @VisibleForTesting
  internal suspend fun sendMetadata(currentPosition: Long) {
    val (channel, currentProgram) =
        ChannelEpgService.getChannelProgramAt(null, channelNumber, currentPosition * 1000)
            ?: return
    channel
        .takeIf { it.mediamatSerial != null && it.mediamatLiveId != null }
        .also {
          if (it == null) {
            currentProgramId = null
            channelNumber = null
            currentStreamType = null
            return
          }

          // This also matches when both ids are null, so a program without a contentId is only
          // sent once the stored id changes.
          if (currentProgram?.contentId == currentProgramId) {
            return // early skip update if not needed
          }

          try {
            currentProgramId = currentProgram?.contentId

            val newStreamType = computeCurrentStreamType()
            val oldStreamType = currentStreamType
            // Change Stream between Live and Timehifiting
            if (oldStreamType != null && oldStreamType != newStreamType) {
              stateMachine.requestIdle()
              stateMachine.requestPlay(
                  JSONObject().apply { channel.mediamatChannelName?.let { put("channelName", it) } },
              )
            }

            val sourceMetadata =
                JSONObject().apply {
                  put(CLI_CH, channel.mediamatLiveId!!.toInt().toString())

                  channel.mediamatVcid?.let { put(SUBBRAND, it) }

                  currentStreamType = newStreamType
                  put(CLI_MD, newStreamType)

                  put(IS_LIVE_STREAM, "y")
                  put(LENGHT, "86400")
                  put(TYPE, "content")

                  put(ASSET_ID, currentProgram?.diffusionId)

                  put(PROGRAM, currentProgram?.title)
                  put(TITLE, currentProgram?.subtitle ?: currentProgram?.title)
                }

            stateMachine.loadMetadata(sourceMetadata)
            // Resume only acts from STOP, so right after requestPlay the state stays PLAY.
            stateMachine.requestResume()
          } catch (e: Throwable) {
            // Reset before rethrowing, so the next poll tick does not skip the update and tries
            // again.
            currentProgramId = null
            throw e
          }
        }
  }

  /**
   * Runs only when no poll is active and a tagger exists. cancel() first ends any coroutine still
   * in the scope; launch then reads coroutineContext, which supplies a new Job.
   */
  private fun startSendPosition(isLive: Boolean) {
    if (sendPositionJob == null && stateMachine.isTaggerAvailable()) {
      cancel()
      sendPositionJob =
          launch(Dispatchers.Default) {
            pollingPlayerPosition = true
            var previousStreamPosition: Long? = null
            var prettyStreamPosition: Long? = null
            // For live streams each new second also triggers sendMetadata, which returns early
            // while the program is unchanged.
            latestPlayerPosition(isLive).distinctUntilChanged().collect {
              if (isLive) {
                sendMetadata(it)
              }
              // manage naturally idle position && sequence seek
              val previous = previousStreamPosition
              val pretty = prettyStreamPosition
              // A step under 4 s counts as natural play and advances the sent position by exactly
              // one; a bigger jump takes the raw value. For example, readings 100, 101, 103 send
              // 100, 101, 102, and a jump to 200 sends 200.
              val newPrettyPosition =
                  if (pretty != null && (previous == null || abs(it - previous) < 4)) {
                    pretty + 1
                  } else {
                    it
                  }
              prettyStreamPosition = newPrettyPosition
              previousStreamPosition = it
              stateMachine.setPlayheadPosition(newPrettyPosition)
            }
          }
    }
  }

  /**
   * Cancelling the scope ends the polling coroutine. Clearing sendPositionJob lets
   * startSendPosition launch again.
   */
  private fun stopSendingPosition() {
    pollingPlayerPosition = false
    sendPositionJob = null
    cancel()
  }

  fun clear() {
    context = null
  }

  fun setContext(context: Context) {
    this.context = context
  }

  /** Return the player position in seconds */
  internal fun latestPlayerPosition(isLive: Boolean) = flow {
    var previousStreamPosition: Long? = null
    while (true) {
      // For non-live streams, ticks are skipped while buffering. Live streams are polled even
      // while buffering.
      if (isLive || withContext(mainDispatcher) { !PlayerManager.isBuffering() }) {
        if (withContext(mainDispatcher) { PlayerManager.isPlayingAd() }.not()) {
          val (currentPositionMs, durationMs) =
              withContext(mainDispatcher) { PlayerManager.getCurrentStreamInfos() }

          // Live positions are derived from the system time
          val playerPosition =
              if (isLive) {
                // Live position is wall-clock time minus the distance behind the live edge. Now
                // 1,000,000,000 ms with duration 3,600,000 and current 3,590,000 gives 999,990,000
                // ms, emitted as 999,990 s.
                TimeProvider.getCurrentTimeMillis() - (durationMs - currentPositionMs)
              } else {
                currentPositionMs
              }

          previousStreamPosition?.let {
            // A jump of 4000 ms or more between one-second ticks is reported as a seek: STOP then
            // PLAY.
            if (abs(it - playerPosition) >= 4000) { // when seek case
              stateMachine.requestSeekSequence()
            }
          }

          previousStreamPosition = playerPosition

          val playerPositionSeconds = playerPosition / 1000
          emit(playerPositionSeconds)
        } else {
          // Sent on every ad tick; after the first, the state is no longer PLAY, so later calls
          // only log.
          stateMachine.requestStop()
        }
      }

      // The flow never ends by itself; it stops only when the collecting coroutine is cancelled.
      delay(1.seconds.inWholeMilliseconds)
    }
  }

  private fun isMediamatAllow(): Boolean = false

  suspend fun manualLive(
      channelNumber: Int,
      isPlaying: Boolean,
      forceStop: Boolean = false,
  ) {
    if (!isMediamatAllow()) {
      return
    }

    // forceStop ends polling and the session whatever isPlaying says, and forgets the channel so
    // the next call counts as a change.
    if (forceStop) {
      stopSendingPosition()
      stateMachine.requestIdle()
      this.channelNumber = null
      currentStreamType = null
      return
    }

    // Compares the requested channel and the player's current live or timeshift mode with the
    // stored ones.
    val isLiveChanged =
        channelNumber != this.channelNumber || currentStreamType != computeCurrentStreamType()
    if (isLiveChanged && isPlaying) {
      stopSendingPosition()
      stateMachine.requestIdle()
      this.channelNumber = null
      currentStreamType = null

      // When the channel has no measurement ids, polling stays stopped and the machine stays IDLE.
      if (!prepareAppSdk(channelNumber)) {
        return
      }
    }

    if (isPlaying) {
      startSendPosition(true)
      stateMachine.requestResume()
    } else {
      stopSendingPosition()
      stateMachine.requestStop()
    }
  }

  fun manualPlayback(
      isPlaying: Boolean,
      newStream: Boolean,
      endOfStream: Boolean,
  ) {
    if (!isMediamatAllow()) {
      return
    }

    // A new stream only closes the session; the next call with isPlaying starts polling again.
    if (newStream) {
      stateMachine.requestIdle()
      return
    }

    if (isPlaying) {
      startSendPosition(false)
      stateMachine.requestResume()
    } else {
      stopSendingPosition()

      // A pause that is not the end of the stream keeps playData, so the session can go back to
      // PLAY. Anything else ends it and forgets the media name, so probeReplay will resend that
      // media later.
      if (PlayerManager.isPause() && !endOfStream) {
        stateMachine.requestStop()
      } else {
        stateMachine.requestIdle()
        currentMediaName = null
      }
    }
  }

  @Throws(JSONException::class)
  fun probeReplay(
      channelId: String,
      contentData: Map<String, String>?,
      durationSeconds: Int?,
  ) {
    if (!isMediamatAllow() || contentData == null) {
      stopSendingPosition()
      stateMachine.requestIdle()
      return
    }

    val mediaName: String? = contentData[MEDIA_NAME_KEY]

    // Do not resend a full set of metadata if not needed.
    if (mediaName != null && currentMediaName == mediaName) return

    // The session is closed before the channel lookup, so a channel lacking replay ids leaves the
    // machine IDLE with the new media name stored.
    resetState()
    currentMediaName = mediaName

    val channel =
        ChannelEpgService.getLocalChannel(channelId)
            .takeIf { it?.mediamatSerial != null && it.mediamatReplayId != null }
            ?: return

    val sourceMetadata: JSONObject =
        JSONObject().apply {
          put(TYPE, "content")
          put(CLI_MD, "TVOD")

          channel.mediamatReplayId?.let { put(CLI_CH, it.toInt().toString()) }

          channel.mediamatVcid?.let { put(SUBBRAND, it) }

          if (mediaName != null) {
            put(PROGRAM, mediaName)
            put(TITLE, mediaName)
          }

          // Each CMS value is sent with its slot prefix, e.g. cmsS2 = "news" becomes nol_p1 =
          // "p1,news".
          contentData[CMS_S1_KEY]?.also { put(NOL_P0, "p0,$it") }
          contentData[CMS_S2_KEY]?.also { put(NOL_P1, "p1,$it") }
          contentData[CMS_S3_KEY]?.also { put(NOL_P2, "p2,$it") }
          contentData[CMS_S4_KEY]?.also { put(NOL_P3, "p3,$it") }
          contentData[CMS_S5_KEY]?.also { put(NOL_P4, "p4,$it") }
          put(IS_LIVE_STREAM, "n")

          contentData[MS_CID_KEY]?.also {
            put(CLI_CN, it)
            put(ASSET_ID, it)
          }

          put(
              LENGHT,
              durationSeconds ?: (PlayerManager.getCurrentStreamInfos().second.toInt() / 1000),
          )
        }

    val sourceMetadataPlay =
        JSONObject().apply { channel.mediamatChannelName?.let { put("channelName", it) } }

    // Play must come first: loadMetadata is what turns on setPlayheadPosition, and requestIdle
    // turns it off again.
    stateMachine.requestPlay(sourceMetadataPlay)
    stateMachine.loadMetadata(sourceMetadata)
  }

  fun updateConsent(hasConsent: Boolean) {
    context?.let { init(it, hasConsent) }
  }

  /**
   * Tracks IDLE, PLAY and STOP so that tagger play, stop and end calls only go out for valid
   * transitions; requests that do not fit are logged and ignored.
   */
  class StateMachine(private val tagger: AppSdk?) {

    private var innerState: NielsenPlayState = NielsenPlayState.IDLE
    private var playData: JSONObject? = null
    private var loadMetadataReady = false

    enum class NielsenPlayState {
      IDLE,
      PLAY,
      STOP
    }

    fun isTaggerAvailable() = tagger != null

    @Synchronized
    fun requestPlay(data: JSONObject) {
      Log.i("MediametrieService", "requestPlay: innerState $innerState")
      if (innerState == NielsenPlayState.IDLE) {
        Log.i("MediametrieService", "requestPlay: tagger play")
        playData = data
        tagger?.play(data)
        innerState = NielsenPlayState.PLAY
      } else {
        Log.i("MediametrieService", "requestPlay: cannot play")
      }
    }

    @Synchronized
    fun requestIdle() {
      Log.i("MediametrieService", "requestIdle: innerState $innerState")
      // Ending from PLAY sends stop then end, and from STOP only end. In every case
      // loadMetadataReady and playData are reset.
      when (innerState) {
        NielsenPlayState.PLAY -> {
          Log.i("MediametrieService", "requestIdle: tagger stop")
          tagger?.stop()
          Log.i("MediametrieService", "requestIdle: tagger end")
          tagger?.end()
        }
        NielsenPlayState.STOP -> {
          Log.i("MediametrieService", "requestIdle: tagger end")
          tagger?.end()
        }
        NielsenPlayState.IDLE -> {
          Log.w("MediametrieService", "requestIdle: unexpected")
        }
      }
      loadMetadataReady = false
      playData = null
      innerState = NielsenPlayState.IDLE
    }

    @Synchronized
    fun requestResume() {
      Log.i("MediametrieService", "requestResume: innerState $innerState $playData")
      // Only changes the local state; no tagger call is made. It needs the playData that
      // requestPlay stored.
      if (innerState == NielsenPlayState.STOP) {
        if (playData != null) {
          innerState = NielsenPlayState.PLAY
        }
      } else {
        Log.i("MediametrieService", "requestResume: cannot resume")
      }
    }

    @Synchronized
    fun requestStop() {
      Log.i("MediametrieService", "requestStop: innerState $innerState")
      if (innerState == NielsenPlayState.PLAY) {
        Log.i("MediametrieService", "requestStop: tagger stop")
        tagger?.stop()
        innerState = NielsenPlayState.STOP
      } else {
        Log.w("MediametrieService", "requestStop: unexpected, do noting")
      }
    }

    @Synchronized
    fun requestSeekSequence() {
      Log.i("MediametrieService", "requestSeekSequence:")
      // A seek is reported as a stop followed by a resume
      requestStop()
      requestResume()
    }

    fun loadMetadata(data: JSONObject) {
      Log.i("MediametrieService", "loadMetadata: innerState $innerState")
      tagger?.loadMetadata(data)
      loadMetadataReady = true
    }

    fun setPlayheadPosition(value: Long) {
      // Positions are dropped until metadata has been loaded for the current session.
      if (!loadMetadataReady) return
      tagger?.setPlayheadPosition(value)
    }
  }
}
