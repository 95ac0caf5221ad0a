/*
 * Plays Canal+ channels by loading the partner's player page into a PlayerWebView and steering the
 * page's script `player` through evaluateJavascript. createVideoView builds the FrameLayout host
 * with the auth bridge, usePlayerView rebinds to a given host, and play launches
 * startPlayerLiveCoroutine; once the page is ready, onWebPlayerReady attaches listeners, notifies
 * the callbacks and starts playLoop. Page states arrive by name in onStateChanged and errors as
 * JSON in onError, while positions and tracks are read back as JSON strings and turned into
 * milliseconds and Track lists. The getters answer from cached state flows, which stop resets;
 * release destroys the web view.
 */
package net.soldenia.core.services.player.canalplus

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.core.view.children
import app.auth.login.QualityLimit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listeners.ErrorListener
import listeners.StateChangeListener
import net.soldenia.core.model.CanalStreamPlayerSourceUrl
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.Track
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.QualityProvider
import org.json.JSONArray
import org.json.JSONObject
import player.PlayerEventListener
import sdk.PlayerState
import states.PlaybackState
import webplayer.PlayerWebView
import webplayer.javascriptEvaluation

/**
 * The Canal+ channels' player: the partner's web player page in a [PlayerWebView], driven through
 * its script API (initPlayer, then the page's `player` object), built only with the
 * CANAL_PLUS_PLAYER feature.
 */
object CanalPlusPlayer : PlayerInterface(), CoroutineScope, StateChangeListener, ErrorListener {
    /** The partner's player page. */
    const val PAGE_URL = "https://player.canalplus.com/one/prod/6.153.0/webview.html"

    override val LOG_TAG: String = "CanalPlusPlayer"
    override val PLAYER_TAG: String = "CanalPlus"

    /**
     * Main dispatcher: every coroutine launched here runs on the UI thread, where WebView calls
     * must be made.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * The FrameLayout host; playerWebView is its PlayerWebView child, kept in step by
     * createVideoView, usePlayerView and release.
     */
    override var playerView: View? = null
    var playerWebView: PlayerWebView? = null

    /** Debug panel, shown with the player debug setting. */
    var helper: CanalPlusDebugHelper? = null

    /** Told once the web player is ready, to run a seek asked for before. */
    var seekCallbackReady: PlayerEventListener? = null

    /**
     * IDLE until the page reports a state, and set back to IDLE by stop.
     */
    private val _playbackState = MutableStateFlow(PlaybackState.IDLE)
    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    /**
     * Cached values answered by getCurrentStreamInfos, getAudios and getSubtitles without querying
     * the page; stop resets the stream infos to 0 to 0.
     */
    internal val _currentStreamInfos = MutableStateFlow(0L to 0L)
    internal val _currentAudioLanguages = MutableStateFlow<Pair<List<Track.Audio>, Int>>(emptyList<Track.Audio>() to 0)
    internal val _currentSubtitles = MutableStateFlow<Pair<List<Track.Subtitles>, Int>>(emptyList<Track.Subtitles>() to NO_SUBTITLE_INDEX)

    /**
     * playJob runs each start and loopJob runs once the page is ready; each launch cancels the job
     * before it, so at most one of each runs.
     */
    private var playJob: Job? = null
    private var loopJob: Job? = null

    /** A track of the web player: its id and its language as the page names it. */
    data class WebTrack(val id: String, val name: String)

    override fun getStatsStreamType(): String = "canal"
    override fun getAudienceStreamType(): String = "dash"
    override fun getAudienceStreamQuality(): String = "auto"

    /**
     * No ads are detected or replaced on this player.
     */
    override fun isPlayingAd(): Boolean = false
    override fun isPlayingReplacementAd(): Boolean = false
    override fun keepPlayerOnViewChange() {}

    /**
     * Position and duration in ms as last cached: 0 to 0 before the first update and after stop.
     */
    override fun getCurrentStreamInfos(): Pair<Long, Long> = _currentStreamInfos.value
    override fun getAudios(): Pair<List<Track.Audio>, Int> = _currentAudioLanguages.value
    override fun getSubtitles(): Pair<List<Track.Subtitles>, Int> = _currentSubtitles.value

    fun setBuffering(buffering: Boolean) {
        isBuffering = buffering
    }

    /**
     * Accepts only a host shaped like the one createVideoView builds: a FrameLayout with a
     * PlayerWebView as a direct child.
     */
    override fun canUsePlayerView(playerView: View): Boolean =
        playerView is FrameLayout && playerView.children.any { it is PlayerWebView }

    @SuppressLint("JavascriptInterface")
    override fun createVideoView(context: Context, allowScreenCapture: Boolean): View {
        super.createVideoView(context, allowScreenCapture)
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A generated id keeps each host distinct in the view hierarchy.
        frameLayout.id = View.generateViewId()
        val webView = PlayerWebView(context)
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The page's JWT getter reads androidBridgeAuth.getJwt(nonce)
        webView.addJavascriptInterface(AuthBridge, "androidBridgeAuth")
        // The bridge is added before loadUrl because a WebView injects Javascript interfaces only
        // on the next page load.
        webView.loadUrl(PAGE_URL)
        frameLayout.addView(webView)
        playerWebView = webView
        // Added after the web view, the debug panel is drawn above it in the FrameLayout.
        if (SharedPrefService.readShowPlayerDebug()) {
            val debugHelper = CanalPlusDebugHelper()
            frameLayout.addView(debugHelper.generateDebugView(context, PLAYER_TAG))
            helper = debugHelper
        }
        return frameLayout
    }

    override fun usePlayerView(playerView: View, allowScreenCapture: Boolean) {
        super.usePlayerView(playerView, allowScreenCapture)
        this.playerView = playerView
        // Rebinds to the first PlayerWebView child; a host without one leaves playerWebView null,
        // and every script call then does nothing.
        playerWebView = (playerView as? ViewGroup)?.children?.firstOrNull { it is PlayerWebView } as PlayerWebView?
    }

    override fun initIfNeeded(
        context: Context,
        force: Boolean,
        qualityProvider: QualityProvider,
        tunneling: Boolean,
        enableAdReplacement: Boolean,
        enforcedOttFlavor: QualityLimit?
    ) {
        super.initIfNeeded(context, force, qualityProvider, tunneling, enableAdReplacement, enforcedOttFlavor)
    }

    override fun updateSource(playerSourceUrl: PlayerSourceUrl, canPrepareSource: Boolean, seekOffsetFromLiveMs: Long?) {
        super.updateSource(playerSourceUrl, canPrepareSource, seekOffsetFromLiveMs)
        // Starts at once when preparation is allowed; since play cancels the previous playJob, a
        // further play right after only restarts the launch.
        if (canPrepareSource) {
            play()
        }
    }

    override fun play() {
        super.play()
        playJob?.cancel()
        playJob = launch { startPlayerLiveCoroutine() }
    }

    override fun pause(silent: Boolean) {
        super.pause(silent)
        // Sent straight to the page; the playback state flow changes only when the page reports
        // PAUSED back.
        playerWebView?.evaluateJavascript("player.pause()", null)
    }

    override fun resume() {
        super.resume()
        playerWebView?.evaluateJavascript("player.resume()", null)
    }

    override fun stop() {
        super.stop()
        playJob?.cancel()
        loopJob?.cancel()
        seekCallbackReady = null
        // Listeners are removed first so the stopped page no longer updates state; the typeof
        // guard keeps the script from failing when the page never created its player.
        playerWebView?.run {
            stateListeners.remove(this@CanalPlusPlayer)
            errorListeners.remove(this@CanalPlusPlayer)
            evaluateJavascript("if (typeof player !== 'undefined') player.stop()", null)
        }
        _playbackState.value = PlaybackState.IDLE
        _currentStreamInfos.value = 0L to 0L
    }

    override fun release() {
        super.release()
        // After destroy, playerWebView is null, so later script calls do nothing and evaluate
        // returns null.
        playerWebView?.destroy()
        playerWebView = null
        helper = null
    }

    override fun setAudio(view: View?, preferredAudioLanguageIsoCode: String, selectedAudioLanguageIsoCode: String, trackId: String?) {
        super.setAudio(view, preferredAudioLanguageIsoCode, selectedAudioLanguageIsoCode, trackId)
        // Looks the track up by id first, then by the selected language; with no match nothing is
        // sent to the page.
        val track = getAudios().first.firstOrNull { it.id == trackId }
            ?: getAudios().first.firstOrNull { it.languageIsoCode == selectedAudioLanguageIsoCode }
            ?: return
        launch { setAudioCoroutine(track) }
    }

    override fun setSubtitle(view: View?, preferredSubtitleLanguageIsoCode: String, selectedSubtitleLanguageIsoCode: String, trackId: String?) {
        super.setSubtitle(view, preferredSubtitleLanguageIsoCode, selectedSubtitleLanguageIsoCode, trackId)
        // Unlike audio, no match gives a null track, which is still passed on to
        // setSubtitleCoroutine.
        val track = getSubtitles().first.firstOrNull { it.id == trackId }
            ?: getSubtitles().first.firstOrNull { it.languageIsoCode == selectedSubtitleLanguageIsoCode }
        launch { setSubtitleCoroutine(track) }
    }

    /** The web player's states, by name: buffering, debug panel, seek and ready listeners. */
    override fun onStateChanged(state: String) {
        // PlaybackState.valueOf, like PlayerState.valueOf below, throws IllegalArgumentException
        // on a name that is not one of its constants.
        val newState = PlaybackState.valueOf(state)
        _playbackState.value = newState
        // Only PLAYING and PAUSED change the player's playing state; other states leave it as it
        // was.
        if (newState == PlaybackState.PLAYING) {
            updateState(true)
        } else if (newState == PlaybackState.PAUSED) {
            updateState(false)
        }
        launch { applyStateChange(PlayerState.valueOf(state)) }
    }

    /** An error of the web player page: `{"type": ..., "message": ...}`. */
    override fun onError(message: String) {
        // JSONObject throws JSONException on a message that is not a JSON object; missing keys
        // give empty strings.
        val error = JSONObject(message)
        launch { reportPlayerError(error.optString("type"), error.optString("message")) }
    }

    /** The page has a player for the channel: listen to it and poll its positions and tracks. */
    internal suspend fun onWebPlayerReady() {
        // Listeners are attached before the callbacks run; the seek callback is cleared so it
        // fires once per readiness, and the loop is restarted.
        playerWebView?.attachEventListeners()
        callback?.onReady(true)
        seekCallbackReady?.onReady(true)
        seekCallbackReady = null
        loopJob?.cancel()
        loopJob = launch { playLoop() }
    }

    /** The script's value, JSON-encoded as the WebView gives it; null for null or undefined. */
    private suspend fun evaluate(script: String): String? =
        playerWebView?.let { webView ->
            javascriptEvaluation(webView, script) { it } as String?
        }?.takeUnless { it == "null" || it == "undefined" }

    /** A position or duration that the page gives in seconds, in ms. */
    private suspend fun positionMs(script: String): Long =
        ((evaluate(script)?.toDoubleOrNull() ?: 0.0) * 1000).toLong()

    /**
     * The page's positions are absolute; the minimum is the start of the seekable window, here in
     * ms.
     */
    suspend fun getMinimumPosition(): Long = positionMs("player.getMinimumPosition()")

    /**
     * Position within the window: with a minimum of 100 s and a position of 160 s, 160000 − 100000
     * = 60000 ms.
     */
    suspend fun getContentPosition(): Long = positionMs("player.getPosition()") - getMinimumPosition()

    /**
     * Window length: with a maximum of 7300 s and a minimum of 100 s, 7200000 ms.
     */
    suspend fun getContentDuration(): Long = positionMs("player.getMaximumPosition()") - getMinimumPosition()

    /**
     * Seeks are taken as possible only in PLAYING or PAUSED.
     */
    suspend fun isReadyToSeek(): Boolean =
        playbackState.value == PlaybackState.PLAYING || playbackState.value == PlaybackState.PAUSED

    /**
     * Seeks from the start, from the live edge or by a relative number of seconds; the seek is
     * reported once the page leaves SEEKING.
     */
    suspend fun seekTo(positionFromStart: Long?, positionFromEnd: Long?, relativePosition: Int?, refreshTimerCallback: () -> Unit) {
        val oldPosition = getContentPosition()
        // A start position wins over an end position, then a relative one; with all three null
        // nothing happens. Example: duration 7200000 and positionFromEnd 60000 give 7140000; a
        // relative −30 from 10000 gives −20000, coerced to 0.
        val target = when {
            positionFromStart != null -> positionFromStart
            positionFromEnd != null -> getContentDuration() - positionFromEnd
            relativePosition != null -> oldPosition + relativePosition * 1000L
            else -> return
        }.coerceAtLeast(0L)
        // The listener keeps the position before the seek, so the seek can be reported once the
        // page leaves SEEKING.
        playerWebView?.stateListeners?.add(SeekStateListener(oldPosition))
        // The target goes back to absolute seconds: 7140000 plus a 100000 minimum, divided by
        // 1000.0, sends position 7240.0.
        playerWebView?.evaluateJavascript("player.seekTo({position: ${(target + getMinimumPosition()) / 1000.0}})", null)
        refreshTimerCallback()
    }

    /**
     * A null value gives an empty list; malformed JSON throws JSONException.
     */
    private fun tracks(json: String?): List<JSONObject> =
        json?.let { text -> JSONArray(text).let { array -> List(array.length()) { array.getJSONObject(it) } } }.orEmpty()

    /**
     * Returns an empty list, not null, when the page has no tracks; labels use
     * TRACK_LABEL_FALLBACK with a 1-based index, channels default to 2, and a track without id
     * throws.
     */
    suspend fun fetchAudioTracks(): List<Track.Audio>? =
        tracks(evaluate("player.getAvailableLanguages()")).mapIndexed { index, track ->
            Track.Audio(
                track.getString("id"),
                track.optString("normalized"),
                TRACK_LABEL_FALLBACK.format(index + 1),
                track.optInt("channels", 2),
                track.optString("codec"),
            )
        }

    suspend fun fetchSubtitleTracks(): List<Track.Subtitles>? =
        tracks(evaluate("player.getAvailableSubtitles()")).mapIndexed { index, track ->
            Track.Subtitles(track.getString("id"), track.optString("normalized"), TRACK_LABEL_FALLBACK.format(index + 1))
        }

    /**
     * Parses the page's current track object; null or undefined gives null, and an object without
     * id throws.
     */
    private suspend fun currentTrack(script: String): WebTrack? =
        evaluate(script)?.let { JSONObject(it) }?.let { WebTrack(it.getString("id"), it.optString("normalized")) }

    suspend fun getCurrentAudioTrack(): WebTrack? = currentTrack("player.getLanguage()")

    suspend fun getCurrentSubtitleTrack(): WebTrack? = currentTrack("player.getSubtitle()")

    suspend fun getCurrentAudioTrackId(): String? = getCurrentAudioTrack()?.id

    suspend fun getCurrentSubtitleTrackId(): String? = getCurrentSubtitleTrack()?.id

    fun setAudioTrack(audio: Track.Audio) {
        // JSONObject.quote turns the id into a quoted, escaped script string literal.
        playerWebView?.evaluateJavascript("player.setLanguage(${JSONObject.quote(audio.id)})", null)
    }

    fun setSubtitleTrack(track: Track.Subtitles?) {
        // A null track sends player.setSubtitle(null).
        playerWebView?.evaluateJavascript("player.setSubtitle(${track?.let { JSONObject.quote(it.id) } ?: "null"})", null)
    }

    suspend fun computeStreamInfos(contentPosition: Long, contentDuration: Long): Pair<Long, Long> =
        contentProgress(contentPosition, contentDuration)

    suspend fun computeAudioLanguages(): Pair<List<Track.Audio>, Int> = loadAudioTracksWithSelection()

    suspend fun computeSubtitles(): Pair<List<Track.Subtitles>, Int> = loadSubtitleTracksWithSelection()

    /**
     * Reads the duration, then the position, as two separate page calls.
     */
    suspend fun handleIfCat5Program(): Boolean = handleIfCat5Program(getContentDuration(), getContentPosition())

    /**
     * A category 5 (adult) programme at the played position of a channel whose Canal+ rights lack
     * cat5 stops the player with the cat5 error; returns true then.
     */
    suspend fun handleIfCat5Program(contentDuration: Long, contentPosition: Long): Boolean {
        val source = currentSourceUrl as? CanalStreamPlayerSourceUrl ?: return false
        // Wall-clock time of the played frame: 60000 ms behind the end means now minus 60 s; a
        // position past the end counts as now.
        val playedAtMs = System.currentTimeMillis() - (contentDuration - contentPosition).coerceAtLeast(0L)
        val program = ChannelEpgService.findProgramAt(playedAtMs, source.evlevelId, null) ?: return false
        // A programme without rating counts as 0 and is never treated as category 5.
        if ((program.parentalRating ?: 0) < CAT5_PARENTAL_RATING) return false
        // Only explicit cat5 rights let playback go on; a missing token, rights or channel entry
        // leads to the stop.
        val rights = TokenService.rightsToken.token?.canalPlusRights?.channels?.get(source.evlevelId)
        if (rights?.cat5 == true) return false
        stopOnCat5Error()
        return true
    }

    /** CSA category 5: forbidden under 18. */
    private const val CAT5_PARENTAL_RATING = 18

    /** The JWT that the page asks for: the IFC token of the page's nonce. */
    object AuthBridge {
        @JavascriptInterface
        fun getJwt(nonce: String): String = runBlocking { postIfcToken(nonce) }
    }
}
