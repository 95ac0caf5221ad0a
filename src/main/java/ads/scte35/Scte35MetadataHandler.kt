/*
 * Coordinates SCTE-35 ad breaks for a second ExoPlayer that plays ads over the main player. Ads
 * for a break arrive through the download manager's callback, become media sources keyed by ad
 * index, and are stored in adBreaks under the break's id. maybePrepareAdsPlayer then appends any
 * sources not yet prepared, but only once the break is marked as in progress and the ads player
 * exists. adBreaks is read and written under the handler's own monitor, while Android log calls
 * are serialized on PlayerLogger.lock. prepareAdsPlayer must run before any source can be added,
 * and showAdsPlayer swaps visibility and audio between the two players.
 */
package ads.scte35

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import api.AdsApi
import cache.ByteCache
import callback.AdServerCallback
import com.google.firebase.messaging.AdsRepository
import converter.ResponseConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import listener.AdsPlayerListener
import app.scte35.ads.Scte35PlayerListener
import logging.Scte35Logger
import app.scte35.Scte35Ad
import net.soldenia.player.media3.ads.scte35.error.VastException
import okhttp3.OkHttpClient
import options.SerializerOptions
import retrofit2.Retrofit
import serialization.Serializer
import state.TaskState
import util.DeviceTimeSource
import util.PlayerLogger
import validation.AdValidator
import view.Scte35PlayerView

/**
 * Owns the ads player, its view and the per-break state; configProvider is read once here for the
 * ad server base URL and is also handed to the repository and the ad server handler.
 */
internal class Scte35MetadataHandler(
  context: Context,
  val configProvider: () -> AdsConfig
, httpClient: OkHttpClient, val mainPlayer: ExoPlayer, val logger: Scte35Logger) : CoroutineScope {
  /**
   * Backs coroutineContext, so coroutines launched on this handler run on the main dispatcher.
   */
  val coroutineScope = MainScope()

  val timeSource = DeviceTimeSource()

  /**
   * The ad breaks data, keyed by cuePointId.
   */
  val adBreaks = LinkedHashMap<String, AdsData>()

  val downloadManager: DownloadManager

  val mediaSourceFactory: DefaultMediaSourceFactory

  val playlistManager: Scte35AdServerHandler

  val adsPlayerView = Scte35PlayerView(context)

  val adValidator: AdValidator

  val playerListener: Scte35PlayerListener

  /**
   * Stays null until prepareAdsPlayer builds it; while null, maybePrepareAdsPlayer adds and
   * records nothing.
   */
  var adsPlayer: ExoPlayer? = null

  var adContainer: ViewGroup? = null

  var adsPlayerReady = false

  init {
    val ioDispatcher = Dispatchers.IO
    val apiClient = httpClient.newBuilder().build()

    // Downloads report back through createOrUpdatePlayList and onMediaDownloadError, and the media
    // source factory below reads through this manager's data source factory.
    downloadManager =
      DownloadManager(
        context,
        httpClient,
        ioDispatcher,
        ::createOrUpdatePlayList,
        ::onMediaDownloadError,
      )

    mediaSourceFactory = DefaultMediaSourceFactory(context).setDataSourceFactory(downloadManager.dataSourceFactory)

    val adServerCallback = AdServerCallback(this@Scte35MetadataHandler)
    val adsApi =
      Retrofit
        .Builder()
        .baseUrl(configProvider().baseUrl)
        .client(apiClient)
        .addConverterFactory(ResponseConverterFactory.create(Serializer(SerializerOptions(1))))
        .build()
        .create(AdsApi::class.java)
    val scte35AdScheduleParser = ByteCache()
    val adsRepository = AdsRepository(configProvider, adsApi, ioDispatcher, scte35AdScheduleParser)
    playlistManager =
      Scte35AdServerHandler(configProvider, adsRepository, adServerCallback, apiClient.newBuilder().build(), ioDispatcher, timeSource)

    adValidator = AdValidator(2)

    playerListener = Scte35PlayerListener(mainPlayer, TaskState(this@Scte35MetadataHandler))

    logger(null)
  }

  /**
   * Stores the ads of the ad break with their media sources, then prepares the ads player if possible.
   */
  fun createOrUpdatePlayList(upid: String, ads: List<Scte35Ad>) {
    // Sources are built outside the lock; an existing entry keeps its start time, break flag and
    // prepared sources, and only ads and mediaSourceByAdIndex are replaced.
    val mediaSources = mediaSourceFactory.buildMediaSources(upid, ads)
    synchronized(this@Scte35MetadataHandler) {
      val adsData = adBreaks[upid] ?: AdsData(0L, false, emptyList(), emptyMap(), emptyList())
      adBreaks[upid] = adsData.copy(ads = ads, mediaSourceByAdIndex = mediaSources)
    }
    maybePrepareAdsPlayer(upid)
  }

  /**
   * Reports the error urls of an ad whose media could not be downloaded.
   */
  fun onMediaDownloadError(ad: Scte35Ad, error: VastException.DownloadException) {
    // Each value the validator collects from the ad's media URLs and the error is passed to the ad
    // server handler's tracker call.
    val errors = adValidator.collect(ad.media.urls, error)
    errors.forEach { playlistManager.callAdTracker(it) }
  }

  /**
   * Writes to the Android log under the shared logger lock, then forwards a prefixed copy to the
   * injected logger.
   */
  fun logScte35Event(message: String)
  {
    synchronized(PlayerLogger.lock) {
      Log.i("Scte35MetadataHdlr", message, null)
    }
    logger("SCTE-35: $message")
  }

  /**
   * Retourne l'index dans la playlist en fonction de l'adIndex de la règle SCTE-35
   */
  @Synchronized
  fun getPlaylistMediaItemIndex(cuePointId: String, adIndex: Int, durationMs: Long, checkDurationMs: Boolean): Int {
    val adsData = adBreaks[cuePointId] ?: return C.INDEX_UNSET
    // The ads player playlist holds the prepared sources in the order they were appended, so the
    // playlist index is the position of the ad's media id among them. indexOfFirst gives -1 when
    // it is absent, the same value as C.INDEX_UNSET.
    val mapIndex = adsData.mediaSourceByAdIndex.keys.indexOf(adIndex)
    val mediaId = adsData.mediaSourceByAdIndex[adIndex]?.mediaItem?.mediaId
    val playlistIndex = adsData.preparedMediaSources.indexOfFirst { it.mediaItem.mediaId == mediaId }
    if (playlistIndex == C.INDEX_UNSET || !checkDurationMs) {
      return playlistIndex
    }
    // Example: keys 0, 1, 2 and adIndex 1 give mapIndex 1, so ads[1] is checked; if its duration
    // is 30000 but durationMs is 29000, the wrong-duration error is reported to the tracker and
    // the ad is skipped with INDEX_UNSET.
    return if (adsData.ads[mapIndex].duration == durationMs) {
      playlistIndex
    } else {
      val errors = adValidator.collect(adsData.ads[mapIndex].media.urls, VastException.WrongDurationException)
      errors.forEach { playlistManager.callAdTracker(it) }
      synchronized(PlayerLogger.lock) {
        Log.w("Scte35MetadataHdlr", "getPlaylistMediaItemIndex: ads duration mismatch, skipping.", null)
      }
      C.INDEX_UNSET
    }
  }

  /**
   * Construit la liste des items correspondant aux ads, et l'ajoute au player.
   */
  fun maybePrepareAdsPlayer(cuePointId: String) {
    val adsData = synchronized(this@Scte35MetadataHandler) {
      adBreaks[cuePointId]
    } ?: return
    // Nothing is added until the break is marked as in progress and its ads have arrived,
    // whichever of the two comes last.
    if (adsData.isInAdBreak && adsData.mediaSourceByAdIndex.isNotEmpty()) {
      val mediaSources = ArrayList(adsData.mediaSourceByAdIndex.values)
      // List equality compares sources element by element, so an identical set in the same order
      // ends here; otherwise only sources whose media id was not prepared before are appended,
      // which keeps earlier playlist indexes stable.
      if (mediaSources == adsData.preparedMediaSources) {
        synchronized(PlayerLogger.lock) {
          Log.d("Scte35MetadataHdlr", "maybePrepareAdsPlayer: media sources already prepared", null)
        }
        return
      }
      val oldSources = adsData.preparedMediaSources.map { it.mediaItem.mediaId }
      val newMediaSources = mediaSources.filter { it.mediaItem.mediaId !in oldSources }
      // Add media sources to the ads player
      val adsPlayerInner = adsPlayer
      if (adsPlayerInner != null) {
        val message = "maybePrepareAdsPlayer: adding media sources ${mediaSources.joinToString { it.mediaItem.mediaId }}"
        synchronized(PlayerLogger.lock) {
          Log.d("Scte35MetadataHdlr", message, null)
        }
        // An idle player gets its first sources and is prepared paused, so buffering starts
        // without playback; a player already prepared just has the new sources appended to its
        // playlist.
        if (adsPlayerInner.playbackState == Player.STATE_IDLE) {
          // Set the playlist metadata
          adsPlayerInner.setPlaylistMetadata(MediaMetadata.Builder().setTitle(cuePointId).build())
          adsPlayerInner.addMediaSources(newMediaSources)
          // Prepare
          adsPlayerInner.prepare()
          // Turn off the player's play when ready by default
          adsPlayerInner.setPlayWhenReady(false)
        } else {
          adsPlayerInner.addMediaSources(newMediaSources)
        }
        // Sources are recorded as prepared only after they reach the player and only if the break
        // still exists; with no ads player nothing is recorded, so a later call retries the whole
        // set.
        synchronized(this@Scte35MetadataHandler) {
          adBreaks[cuePointId]?.let {
            adBreaks[cuePointId] = it.copy(preparedMediaSources = it.preparedMediaSources + newMediaSources)
          }
        }
      }
    } else {
      synchronized(PlayerLogger.lock) {
        Log.d("Scte35MetadataHdlr", "maybePrepareAdsPlayer: not in ad break or no media sources", null)
      }
    }
  }

  override val coroutineContext: CoroutineContext
    get() = coroutineScope.coroutineContext

  /**
   * Hiding only drops alpha to 0 and leaves visibility as it is. Audio follows the view: ads at
   * full volume and main player muted while shown, the reverse while hidden; a missing ads player
   * is skipped.
   */
  fun showAdsPlayer(show: Boolean) {
    synchronized(PlayerLogger.lock) {
      Log.d("Scte35MetadataHdlr", "showAdsPlayer: show = $show", null)
    }
    if (show) {
      adsPlayerView.apply {
        visibility = View.VISIBLE
        alpha = 1f
      }
    } else {
      adsPlayerView.alpha = 0f
    }
    // Turn off or on the ads and main player audio
    adsPlayer?.setVolume(if (show) 1f else 0f)
    mainPlayer.setVolume(if (show) 0f else 1f)
  }

  companion object {
    @JvmField
    val consentKeys = listOf("select_personalized_ads", "create_ads_profile", "measure_ad_performance")

    /**
     * Invokes [action] with each string element of [value] when it is a list.
     */
    @JvmStatic
    fun forEachString(action: (String) -> Unit, value: Any?) {
      // Non-list values and non-string elements are ignored without error.
      if (value is List<*>) {
        value.forEach { element ->
          if (element is String) {
            action(element)
          }
        }
      }
    }

    @JvmStatic
    fun Scte35MetadataHandler.prepareAdsPlayer() {
      // Returns early when an ads player exists, so repeated calls keep the first player and its
      // listener.
      if (adsPlayer != null) {
        return
      }
      val context = adsPlayerView.context
      val playerBuilder = ExoPlayer.Builder(context)
      playerBuilder.setMediaSourceFactory(mediaSourceFactory)
      // Buffers to 50 s minimum and 50 s maximum, starts playback once 100 ms is buffered, or 700
      // ms after a rebuffer.
      val loadControl =
        DefaultLoadControl
          .Builder()
          .setBufferDurationsMs(50_000, 50_000, 100, 700)
          .build()
      playerBuilder.setLoadControl(loadControl)

      playerBuilder.setRenderersFactory(DefaultRenderersFactory(context))
      // Pausing at the end of each media item stops the ads player after every ad instead of
      // rolling into the next one.
      playerBuilder.setPauseAtEndOfMediaItems(true)
      val adsPlayer = playerBuilder.build()
      adsPlayer.setVideoTextureView(adsPlayerView.textureView)
      adsPlayer.addListener(AdsPlayerListener(this, 1))
      this.adsPlayer = adsPlayer
      // The new player starts hidden and muted, and the main player's volume is set back to full.
      showAdsPlayer(show = false)
    }

    @JvmStatic
    fun ExoPlayer.sendMessage(type: Int, windowIndex: Int, positionMs: Long, payload: List<MediaItem?>, handler: (Any?) -> Unit) {
      // The target runs the handler only when the delivered message type equals type; the message
      // fires at the given window and position in this player's timeline.
      createMessage { messageType, messagePayload ->
        if (messageType == type) {
          handler(messagePayload)
        }
      }.apply {
        setType(type)
        setPosition(windowIndex, positionMs)
        setPayload(payload)
        send()
      }
    }

    @JvmStatic
    fun DefaultMediaSourceFactory.buildMediaSources(upid: String, ads: List<Scte35Ad>): Map<Int?, MediaSource> {
      // Keyed by adIndex in ad order, so ads sharing an adIndex leave only the last one's source.
      // Example: upid U1 and adId 7 give media id U1#_#7, the id that maybePrepareAdsPlayer and
      // getPlaylistMediaItemIndex match on.
      return ads.associateBy({ it.adIndex }) { ad ->
        // The media id combines the upid and the ad id
        val mediaItem = MediaItem.Builder()
          .setMediaId("$upid#_#${ad.adId}")
          .setUri(ad.mediaUrl)
          .setTag(ad)
          .build()
        createMediaSource(mediaItem)
      }
    }

    @JvmStatic
    fun Scte35MetadataHandler.updateAdBreak(
      cuePointId: String,
      vastWaitDuration: Long? = null,
      isInAdBreak: Boolean? = null,
    ) {
      // Creates the entry if absent. vastWaitDuration wins over isInAdBreak, so a call passing
      // both only handles the start time.
      synchronized(this) {
        val adsData = adBreaks[cuePointId] ?: AdsData(0L, false, emptyList(), emptyMap(), emptyList())
        adBreaks[cuePointId] = when {
          // Compute the startTime only the 1st time
          vastWaitDuration != null ->
            if (adsData.startTimeMs == 0L) {
              // Example: a clock at 1000000 ms and a wait of 5 s give a start of 1005000 ms. The
              // log check runs before the new entry is stored, so adBreaks still holds the old
              // value here.
              adsData.copy(
                startTimeMs = timeSource.currentTimeMillis() + TimeUnit.SECONDS.toMillis(vastWaitDuration),
              ).also { logAdBreakStart(it) }
            } else {
              adsData
            }
          isInAdBreak != null ->
            adsData.copy(isInAdBreak = isInAdBreak)
          else -> adsData
        }
      }
    }

    @JvmStatic
    fun Scte35MetadataHandler.logAdBreakStart(adsData: AdsData) {
      if (adsData.isInAdBreak) {
        return
      }
      if (adBreaks.isEmpty()) {
        logger("Ad break will start at ${Date(adsData.startTimeMs)}")
        return
      }
      // Compares with the earliest positive start among stored breaks; the break being updated
      // still has start 0 there, so it is excluded. Example: stored starts 2000 and 5000 log a new
      // start of 1500 but not 3000; if no stored break has a start, or the earliest one is already
      // in its break, nothing is logged.
      adBreaks.values
        .filter { it.startTimeMs > 0L }
        .sortedWith(compareBy<AdsData> { it.startTimeMs })
        .firstOrNull()
        ?.let {
          if (!it.isInAdBreak && adsData.startTimeMs <= it.startTimeMs) {
            logger("Ad break will start at ${Date(adsData.startTimeMs)}")
          }
        }
    }
  }
}
