/*
 * Plays ads chosen by an ad server over a live main stream at SCTE-35 splice cues, using a second
 * ExoPlayer drawn in an AdsView that is added to the parent view. A break upid first starts an ad
 * server request through the call handler; the downloader then reports the break's ads, which
 * become media sources in a per-break PlaylistData kept in adBreaks. Cue callbacks move a break
 * from scheduled to running, append its sources to the ads player, switch view and volume between
 * the two players for each ad, send tracking URLs and drop the break at its end. adBreaks is read
 * and written under this object's monitor, which the companion's updateAdBreak also takes.
 * initAdsPlayer must run before any ad can be shown, and release tears everything down.
 */
package ads.handler

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.squareup.moshi.Moshi
import app.scte35.ads.AdServerResponseCoroutine
import app.scte35.ads.CallFailed
import app.scte35.ads.CallPending
import app.scte35.ads.CallSucceeded
import app.scte35.ads.PlaylistData
import app.scte35.ads.Scte35AdServerCallHandler
import app.scte35.ads.Scte35MetadataListener
import app.scte35.ads.Scte35PlayerListener
import app.scte35.ads.Scte35AdsMediaDownloader
import app.scte35.ads.ServerCallState
import app.scte35.api.AdServerRepository
import app.scte35.view.AdsView
import app.ads.Scte35AdApi
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.soldenia.player.media3.ads.scte35.error.VastException
import app.scte35.Scte35Ad
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import v3.SpliceDescriptor
import v3.SpliceInfoSection

class Scte35AdHandler(
    context: Context,
    httpCallFactory: OkHttpClient,
    private val mainPlayer: ExoPlayer,
    var parentView: ViewGroup,
    // Shows a line of ad break text in the player's debug view; null clears it.
    private val showAdBreakMessage: (String?) -> Unit,
    ioDispatcher: CoroutineDispatcher
) : CoroutineScope {
    /**
     * Coroutines of this scope run on the main dispatcher, and each read of this getter builds a
     * new SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main

    /**
     * The ads player is null until initAdsPlayer runs and again after release, so the cue methods
     * reach it only through null-safe calls and leave it alone before that.
     */
    private var player: ExoPlayer? = null
    var isPrepared = false
    /**
     * Gets its own OkHttp Dispatcher. The client derived from it for the call handler shares that
     * dispatcher, so cancelAll in release stops their calls but not those of the client the
     * downloader was given.
     */
    private val httpClient = httpCallFactory.newBuilder().dispatcher(Dispatcher()).build()
    /**
     * Break upid to its playlist state, in insertion order. Entries are replaced with copies,
     * never changed in place.
     */
    private val adBreaks: MutableMap<String, PlaylistData> = LinkedHashMap()
    val listener = Scte35MetadataListener(mainPlayer, this)
    val adsView = AdsView(context)
    /**
     * Calls createOrUpdatePlayList with a break upid and its ads once their media is ready, and
     * onMediaDownloadError when a download fails.
     */
    val downloader = Scte35AdsMediaDownloader(context, httpCallFactory, ioDispatcher, ::createOrUpdatePlayList, ::onMediaDownloadError)

    // Media sources of the ads player read their data through the ad loader's data source factory
    private val mediaSourceFactory: DefaultMediaSourceFactory =
        DefaultMediaSourceFactory(context).setDataSourceFactory(downloader.dataSourceFactory)

    /**
     * Builds the ad server stack once: Retrofit with Moshi on httpClient, a repository running on
     * ioDispatcher, and a call handler that gets this handler and a client derived from
     * httpClient.
     */
    val scte35ServerCallHandler: Scte35AdServerCallHandler = run {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://live-ads.example/")
        retrofitBuilder.client(httpClient)
        val converterFactory = MoshiConverterFactory.create(Moshi.Builder().build())
        retrofitBuilder.addConverterFactory(converterFactory)
        val api: Scte35AdApi = retrofitBuilder.build().create(Scte35AdApi::class.java)
        val repository = AdServerRepository(api, ioDispatcher)
        Scte35AdServerCallHandler(repository, this, httpClient.newBuilder().build(), ioDispatcher)
    }

    init {
        parentView.addView(adsView)
        showAdBreakMessage(null)
    }

    /**
     * Sources are built outside the lock. Only ads and mediaSources are replaced, so the start
     * time, running flag and already prepared sources stay. A break first seen here starts with
     * inAdBreak false, so the prepare call below appends nothing until onBreakStart marks it
     * running.
     */
    private fun createOrUpdatePlayList(upid: String, ads: List<Scte35Ad>) {
        val mediaSources = buildMediaSources(mediaSourceFactory, upid, ads)
        synchronized(this) {
            val adBreak = adBreaks[upid] ?: PlaylistData(0L, false, emptyList(), emptyMap(), emptyList())
            adBreaks[upid] = adBreak.copy(ads = ads, mediaSources = mediaSources)
        }
        maybePrepareAdsPlayer(upid)
    }

    private fun onMediaDownloadError(ad: Scte35Ad, error: VastException.DownloadException) {
        Log.w("Scte35MetadataHandler", "onMediaDownloadError: " + ad.id, error)
    }

    /**
     * Showing makes the view visible and opaque, while hiding only sets alpha to 0. The volumes
     * are swapped: on show the ads player gets 1 and the main player 0, on hide the reverse. With
     * no ads player, only the main player's volume changes.
     */
    fun showAdsPlayer(show: Boolean) {
        Log.d("Scte35MetadataHandler", "showAdsPlayer: show = " + show)
        if (show) {
            adsView.setVisibility(View.VISIBLE)
            adsView.setAlpha(1.0f)
        } else {
            adsView.setAlpha(0.0f)
        }
        var volume = if (show) 1.0f else 0.0f
        val adsPlayer = player
        adsPlayer?.volume = volume
        volume = if (!show) 1.0f else 0.0f
        mainPlayer.volume = volume
    }

    /**
     * position is an ad index, a key of mediaSources. Its place among the keys also picks the ad
     * in ads, which holds while buildMediaSources keys one source per ad in ads order. Example:
     * keys [1, 2, 3] and position 2 give i = 1, so ads[1].durationSecs is compared with duration.
     * On a mismatch, the ad's error URLs are sent and -1 is returned. An unknown position or a
     * source not yet prepared also gives -1.
     */
    @Synchronized
    fun getPlaylistMediaItemIndex(adBreakId: String, position: Int, duration: Long, validate: Boolean): Int {
        val adBreak = adBreaks[adBreakId] ?: return -1
        val i = adBreak.mediaSources.keys.indexOf(position)
        return if (i != -1 && validate && adBreak.ads[i].durationSecs != duration) {
            val urls = adBreak.ads[i].eventUrls.errorUrls
            val playlistLoader = scte35ServerCallHandler
            for (url in urls) {
                playlistLoader.sendTracking(url)
            }
            Log.w("Scte35MetadataHandler", "getPlaylistMediaItemIndex: ads duration mismatch, skipping.")
            -1
        } else {
            // The ads player holds the prepared sources in the order they were appended.
            adBreak.mediaSources[position]?.let { s -> adBreak.preparedMediaSources.indexOfFirst { it.mediaItem.mediaId == s.mediaItem.mediaId } } ?: -1
        }
    }

    /**
     * Reads a snapshot of the break under the lock and then works outside it. Example: prepared
     * [A, B] and sources [A, B, C] differ, so only C, matched by media id, is appended, and
     * prepared becomes [A, B, C].
     */
    fun maybePrepareAdsPlayer(adBreakId: String) {
        val adBreak = synchronized(this) {
            adBreaks[adBreakId]
        } ?: return
        if (adBreak.inAdBreak && adBreak.mediaSources.isNotEmpty()) {
            val mediaSources = ArrayList<MediaSource>(adBreak.mediaSources.size)
            for (entry in adBreak.mediaSources.entries) {
                mediaSources.add(entry.value)
            }
            if (mediaSources == adBreak.preparedMediaSources) {
                Log.d("Scte35MetadataHandler", "maybePrepareAdsPlayer: media sources already prepared")
                return
            }
            val currentMediaIds = adBreak.preparedMediaSources.map { it.mediaItem.mediaId }
            val filteredMediaSources = ArrayList<MediaSource>()
            for (mediaSource in mediaSources) {
                if (!currentMediaIds.contains(mediaSource.mediaItem.mediaId)) {
                    filteredMediaSources.add(mediaSource)
                }
            }
            // The filtered sources are recorded as prepared below whether or not an ads player
            // exists.
            player?.let { p ->
                Log.d("Scte35MetadataHandler", "maybePrepareAdsPlayer: adding media sources " + mediaSources.joinToString { it.mediaItem.mediaId })
                // When the player is idle, the break id is attached as metadata before the append,
                // and prepare and setPlayWhenReady(false) follow it.
                if (p.playbackState == Player.STATE_IDLE) {
                    val metadataBuilder = MediaMetadata.Builder()
                    metadataBuilder.setTitle(adBreakId)
                    p.playlistMetadata = metadataBuilder.build()
                    p.addMediaSources(filteredMediaSources)
                    p.prepare()
                    p.playWhenReady = false
                } else {
                    p.addMediaSources(filteredMediaSources)
                }
            }
            // Re-reads the entry under the lock so that ads or sources written meanwhile by
            // createOrUpdatePlayList are kept. If the break was removed meanwhile, nothing is
            // written.
            synchronized(this) {
                adBreaks[adBreakId]?.let { adBreaks[adBreakId] = it.copy(preparedMediaSources = it.preparedMediaSources + filteredMediaSources) }
            }
        } else {
            Log.d("Scte35MetadataHandler", "maybePrepareAdsPlayer: not in ad break or no media sources")
        }
    }

    /**
     * Does nothing once a player exists. The new player renders into the AdsView texture, reads
     * media through the downloader's data source factory and starts hidden and muted.
     */
    fun initAdsPlayer() {
        if (player == null) {
            val context = adsView.context
            val playerBuilder = ExoPlayer.Builder(context)
            playerBuilder.setMediaSourceFactory(mediaSourceFactory)
            // 50000 ms minimum and maximum buffer, 100 ms to start and 700 ms after a rebuffer.
            playerBuilder.setLoadControl(
                DefaultLoadControl.Builder().setBufferDurationsMs(50000, 50000, 100, 700).build()
            )
            playerBuilder.setTrackSelector(DefaultTrackSelector(context))
            val adsPlayer = playerBuilder.build()
            adsPlayer.setVideoTextureView(adsView.textureView)
            adsPlayer.addListener(Scte35PlayerListener(this, 0))
            player = adsPlayer
            showAdsPlayer(false)
        }
    }

    /**
     * Teardown order: hide the ads and clear the message, detach the main player listener, cancel
     * running ad server jobs and forget all call and channel state, release the ads player, then
     * cancel HTTP calls and stop downloads.
     */
    fun release() {
        showAdsPlayer(false)
        showAdBreakMessage(null)
        mainPlayer.removeListener(listener)
        isPrepared = false
        val loader = scte35ServerCallHandler
        for (upid in loader.calls.keys) {
            val call = loader.calls[upid]
            if (call != null) {
                val job = call.job
                if (job != null && job.isActive) {
                    job.cancel(null)
                }
            }
        }
        // Cleared so that no pending call or channel refusal carries over.
        loader.calls.clear()
        loader.retryAfterByChannel.clear()
        player?.let { p ->
            p.setVideoTextureView(null)
            p.release()
            player = null
        }
        httpClient.dispatcher.cancelAll()
        // Stops the download manager and waits until its internal thread has finished
        downloader.downloadManager.release()
        // The cache is cleared on the downloader's dispatcher after the download manager has been
        // released.
        downloader.launch(downloader.dispatcher) {
            downloader.clearCache()
        }
        cancel()
    }

    /** The ad of the running break that the ads player shows, for its end tracking. */
    private var currentAd: Scte35Ad? = null

    /**
     * A "call ad server" cue for the break [upid]: asks the ad server for its ads once, after a random wait
     * so that the viewers of a channel don't call at the same moment (longer when retrying a failed call).
     * Nothing is asked while the channel is refused or a call for the upid is running or done. The consent
     * strings go with the request only when [isProfileSent].
     */
    fun onAdBreakStart(upid: String, isProfileSent: Boolean) {
        val callHandler = scte35ServerCallHandler
        val previous = callHandler.upidStates[upid]
        // An earlier state blocks a new call only while its job is active, after success, or when
        // it equals CallFailed(0); other failures let a retry through.
        if (previous != null && (previous.job?.isActive == true || previous.state == CallSucceeded || previous.state == CallFailed(0))) {
            return
        }
        // Bytes 10 to 13 of the upid name the channel; upids shorter than 14 characters skip the
        // channel check.
        if (upid.length >= 14) {
            val retryAfter = callHandler.retryAfterByChannel[upid.substring(10, 14)]
            if (retryAfter != null && retryAfter.retryAfterTimeMs > System.currentTimeMillis()) {
                Log.d("Scte35MetadataHandler", "onAdBreakStart: [$upid] channel not served before ${Date(retryAfter.retryAfterTimeMs)}")
                return
            }
        }
        // The first try for a upid waits a random time from the short backoff range, and any later
        // try waits a random time from the long one.
        val delayMs = (if (previous == null) Scte35AdServerCallHandler.retryBackoffShort else Scte35AdServerCallHandler.retryBackoffLong).random()
        val consentString = if (isProfileSent) callHandler.fullConsent ?: "" else ""
        val additionalConsentString = if (isProfileSent) callHandler.additionalConsent ?: "" else ""
        // Marked pending before the launch.
        callHandler.upidStates[upid] = ServerCallState(CallPending, null)
        val job = callHandler.launch {
            AdServerResponseCoroutine(delayMs, callHandler, upid, 0, consentString, additionalConsentString).invoke()
        }
        // The job is attached only while the state is still pending, so a state the coroutine has
        // already written is not overwritten.
        callHandler.upidStates[upid]?.takeIf { it.state == CallPending }?.let { callHandler.upidStates[upid] = it.copy(job = job) }
    }

    /** Logs a step of the ad break under the handler's tag. */
    fun log(message: String) {
        Log.d("Scte35MetadataHandler", message)
    }

    /** A break start cue: the break named by the cue (or the announced one) runs, and its ads are readied. */
    fun onBreakStart(descriptors: List<SpliceDescriptor>) {
        // The break id comes from the first segmentation descriptor of type 34, or else from the
        // id the listener holds; with neither, the cue is ignored.
        val adBreakId = breakIdOf(descriptors, 34) ?: listener.adBreakId ?: return
        listener.adBreakId = adBreakId
        // Passing endBreak = true sets inAdBreak to true, creating the entry if the break is new.
        updateAdBreak(this, adBreakId, endBreak = true)
        showAdBreakMessage(null)
        maybePrepareAdsPlayer(adBreakId)
    }

    /**
     * An ad start cue: the ad its upid names ("index_duration", as the ad server names its ads) is played over
     * the main stream when the ads player holds it with that duration; otherwise the main stream plays on.
     */
    fun onAdStart(splice: SpliceInfoSection, descriptors: List<SpliceDescriptor>) {
        val adBreakId = breakIdOf(descriptors, 34) ?: listener.adBreakId ?: return
        // Each upid byte becomes one character. Example: "2_30" gives index 2 and a duration of 30
        // s; text without '_' or with a non-number part is ignored.
        val adId = splice.upid?.joinToString("") { it.toInt().toChar().toString() } ?: return
        val index = adId.substringBefore('_').toIntOrNull() ?: return
        val durationSecs = adId.substringAfter('_', "").toLongOrNull() ?: return
        val mediaItemIndex = getPlaylistMediaItemIndex(adBreakId, index, durationSecs, true)
        val adsPlayer = player
        if (mediaItemIndex == -1 || adsPlayer == null) {
            Log.d("Scte35MetadataHandler", "onAdStart: [$adBreakId] ad $adId not ready, main stream plays on")
            return
        }
        // Picks the ad at the same place among the keys as getPlaylistMediaItemIndex used, so its
        // start and complete URLs belong to the item shown.
        val ad = synchronized(this) { adBreaks[adBreakId]?.let { it.ads.getOrNull(it.mediaSources.keys.indexOf(index)) } }
        currentAd = ad
        adsPlayer.seekTo(mediaItemIndex, 0L)
        adsPlayer.playWhenReady = true
        showAdsPlayer(true)
        ad?.eventUrls?.mediaStartUrls?.forEach(scte35ServerCallHandler::sendTracking)
    }

    /** An ad end cue: the ad shown is counted as complete and the main stream is shown again. */
    fun onAdStop(splice: SpliceInfoSection) {
        // Acts only after an ad was started by onAdStart, so a repeated stop cue does nothing.
        val ad = currentAd ?: return
        currentAd = null
        Log.d("Scte35MetadataHandler", "onAdStop: ${ad.id} ($splice)")
        player?.playWhenReady = false
        showAdsPlayer(false)
        ad.eventUrls.mediaCompleteUrls.forEach(scte35ServerCallHandler::sendTracking)
    }

    /** A break end cue: the main stream is shown, the ads player emptied, and the next break may start. */
    fun onAdBreakStop() {
        currentAd = null
        showAdsPlayer(false)
        // Stopping and clearing return the ads player to idle, so the next break takes the idle
        // branch of maybePrepareAdsPlayer and is prepared again.
        player?.let { p ->
            p.playWhenReady = false
            p.stop()
            p.clearMediaItems()
        }
        // Dropping the break data and the call state lets the same upid be requested and prepared
        // anew.
        listener.adBreakId?.let { adBreakId ->
            synchronized(this) { adBreaks.remove(adBreakId) }
            scte35ServerCallHandler.upidStates.remove(adBreakId)
        }
        listener.adBreakId = null
        listener.adBreakStarted = false
    }

    /** The text of the upid of the first descriptor of [segmentationTypeId]. */
    private fun breakIdOf(descriptors: List<SpliceDescriptor>, segmentationTypeId: Int): String? =
        descriptors.firstOrNull { it is SpliceInfoSection && it.segmentationTypeId == segmentationTypeId }
            ?.let { (it as SpliceInfoSection).upid }
            ?.joinToString("") { it.toInt().toChar().toString() }

    companion object {
        @JvmField
        val DISABLED_AD_ACTIONS = listOf("select_personalized_ads", "create_ads_profile", "measure_ad_performance")

        /**
         * Each media id is the upid, "#_#" and the ad id, which is how prepared sources are
         * matched. An ad without mediaUrl gets a null URI. A later ad with an index already
         * present replaces that source but keeps the earlier position in the map.
         */
        @JvmStatic
        fun buildMediaSources(
            factory: DefaultMediaSourceFactory,
            upid: String,
            ads: List<Scte35Ad>
        ): LinkedHashMap<Int?, MediaSource> {
            // Keyed by ad.index in ads order. An ad without mediaUrl gets no local
            // configuration.
            val map = LinkedHashMap<Int?, MediaSource>()
            for (ad in ads) {
                val mediaId = upid + "#_#" + ad.id
                val uri = ad.mediaUrl?.let { Uri.parse(it) }
                val mediaSource = factory.createMediaSource(
                    MediaItem.Builder().setMediaId(mediaId).setUri(uri).setTag(ad).build()
                )
                map[ad.index] = mediaSource
            }
            return map
        }

        @JvmStatic
        fun updateAdBreak(handler: Scte35AdHandler, adBreakId: String, time: Long? = null, endBreak: Boolean? = null) {
            synchronized(handler) {
                var adBreak = handler.adBreaks[adBreakId] ?: PlaylistData(0L, false, emptyList(), emptyMap(), emptyList())
                if (time != null) {
                    if (adBreak.startTimeMs == 0L) {
                        adBreak = adBreak.copy(startTimeMs = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(time))
                        notifyAdBreakStart(handler, adBreak)
                    }
                } else if (endBreak != null) {
                    adBreak = adBreak.copy(inAdBreak = endBreak)
                }
                handler.adBreaks[adBreakId] = adBreak
            }
        }

        @JvmStatic
        fun notifyAdBreakStart(handler: Scte35AdHandler, adBreak: PlaylistData) {
            // No announcement while the break is already running.
            if (adBreak.inAdBreak) return
            val startTime = adBreak.startTimeMs
            if (handler.adBreaks.isEmpty()) {
                handler.showAdBreakMessage("Ad break will start at " + Date(startTime))
                return
            }
            val filteredAdBreaks = ArrayList<PlaylistData>()
            for (playlistData in handler.adBreaks.values) {
                // Only breaks with a scheduled start are compared.
                if (playlistData.startTimeMs > 0L) {
                    filteredAdBreaks.add(playlistData)
                }
            }
            val eldestBreak = filteredAdBreaks.sortedWith(compareBy { it.startTimeMs }).firstOrNull()
            eldestBreak?.let {
                // Announces only when this start is no later than the earliest scheduled break
                // that is not running. Example: scheduled 10:00:30 and 10:01:00; a start of
                // 10:00:20 is shown, but 10:00:45 is not.
                if (!it.inAdBreak && startTime <= it.startTimeMs) {
                    handler.showAdBreakMessage("Ad break will start at " + Date(startTime))
                }
            }
        }

        /**
         * Sends a player message whose type is startedAd and whose payload is the ad list, to be
         * delivered when playback reaches startPositionMs in item mediaItemIndex. The handler
         * filters on that same type, so the callback receives the list.
         */
        @JvmStatic
        fun prepareAdBreak(player: ExoPlayer, startedAd: Int, mediaItemIndex: Int, startPositionMs: Long, ad: List<*>, callback: (Any?) -> Unit) {
            val messageHandler = FilteredMessageHandler(startedAd, 0, callback)
            val message = player.createMessage(messageHandler)
            message.setType(startedAd)
            message.setPosition(mediaItemIndex, startPositionMs)
            message.setPayload(ad)
            message.send()
        }

        /**
         * A value that is not a list gives no calls, and elements that are not strings are
         * skipped.
         */
        @JvmStatic
        fun forEachString(callback: (String) -> Unit, list: Any?) {
            if (list !is List<*>) return
            for (element in list) {
                if (element !is String) continue
                callback(element)
            }
        }
    }
}
