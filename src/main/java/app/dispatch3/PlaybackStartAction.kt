/*
 * Applies a fetched PlaybackInfo to a PlaybackPlayerActivity and starts playback. It first records
 * the info, the player data and the program and record ids on the activity. External media is then
 * handed to another activity and the screen finishes, while other media becomes a PlayerDataSource
 * with an optional DRM callback. That source is either played straight away or, when pre-roll ads
 * exist, passed to runWhenCreated together with the mapped ads. The data source reads programId
 * and recordId back from the activity, so those fields must be set before it is built.
 */
package app.dispatch3

import ads.AdMediaMapper
import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.core.misc.toIntent
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.model.OttStreamPlayerSourceUrl
import net.soldenia.core.model.toFormat
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackStreamType
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.player.MediaSessionManager
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.PreContentType
import app.playback.PlaybackPlayerData
import app.playback.RecordPlaybackPlayerData
import app.playback.ReplayPlaybackPlayerData
import app.playback.SvodOffer
import app.ui.model.StrResource

class PlaybackStartAction(val activity: PlaybackPlayerActivity, val playbackInfo: PlaybackInfo, val contentSource: PlaybackPlayerData?, val listener: PlayerStreamData, val autoPlay: Boolean, val sourceTag: String) : Function0<Unit> {

    override fun invoke() {
        val activity = this.activity
        // The info is stored on the activity here and also, below, as the prefetch delegate's
        // value.
        activity.playbackInfo = playbackInfo

        val delegate = activity.prefetchPlaybackInfoValue
        // The write happens while holding the delegate's lock.
        synchronized(delegate) {
            delegate.value = playbackInfo
        }

        val playerData = contentSource
        activity.playbackPlayerData = playerData
        // playbackStarted is reset on every invoke.
        activity.playbackStarted = false

        // The program id falls back to the diffusionId of record player data; when both are null,
        // the activity keeps its earlier programId.
        var programId = playbackInfo.programId
        if (programId == null) {
            val record = playerData as? RecordPlaybackPlayerData
            programId = record?.diffusionId
        }
        if (programId != null) {
            activity.programId = programId
        }

        // A null recordId likewise leaves the activity's earlier recordId in place.
        val recordId = playbackInfo.recordId
        if (recordId != null) {
            activity.recordId = recordId
        }

        // External media is handed to another activity. When no activity matches the intent, a
        // dialog shows instead and closing it finishes the screen.
        if (playbackInfo.type == PlaybackType.EXTERNAL) {
            try {
                val mediaUrl = playbackInfo.mediaUrl
                val intent: Intent? = mediaUrl?.toIntent()
                activity.startActivity(intent)
            } catch (activityNotFound: ActivityNotFoundException) {
                Log.w("PlaybackPlayerActivity", "Cannot open media", activityNotFound)
                activity.showDialogAndFinish(StrResource(2131952065))
                return
            }
            // finish runs only after startActivity has returned; a failed start returns from the
            // catch before this line.
            activity.finish()
        } else {
            activity.binding.controlView.bindProgramData(listener)
            val mediaUrl = playbackInfo.mediaUrl
            val drm = playbackInfo.drm
            val licenseServer = playbackInfo.licenseServer
            val mediaHeaders = playbackInfo.mediaHeaders
            val licenseHeaders = playbackInfo.licenseHeaders
            val url = OttStreamPlayerSourceUrl(
                null,
                mediaUrl,
                drm,
                licenseServer,
                mediaHeaders,
                licenseHeaders
            )
            val drmLicenseServer = playbackInfo.licenseServer
            // A DRM callback exists only when a license server is set. Record data uses the
            // constructor without a replay flag, and other data passes whether it is replay data.
            // Both take the drm name in lower case (null without drm) and the current static
            // parental token.
            val drmCallback = if (drmLicenseServer != null) {
                if (activity.playbackPlayerData is RecordPlaybackPlayerData) {
                    val streamUrl = playbackInfo.mediaUrl ?: ""
                    val drmLicenseHeaders = playbackInfo.licenseHeaders
                    val drmValue = playbackInfo.drm?.name?.lowercase()
                    activity.presenter
                    val token = ParentalTokenService.parentalToken
                    OqeeMediaDrmCallBack(streamUrl, drmLicenseServer, drmValue, token, drmLicenseHeaders)
                } else {
                    val streamUrl = playbackInfo.mediaUrl ?: ""
                    val drmValue = playbackInfo.drm?.name?.lowercase()
                    activity.presenter
                    val token = ParentalTokenService.parentalToken
                    val isReplay = activity.playbackPlayerData is ReplayPlaybackPlayerData
                    OqeeMediaDrmCallBack(streamUrl, drmLicenseServer, drmValue, token, isReplay, playbackInfo.licenseHeaders)
                }
            } else {
                null
            }
            val currentData = activity.playbackPlayerData
            val type = currentData?.playerType
            val format = type?.toFormat()
            val subtitles = playbackInfo.subtitles
            val streamType = playbackInfo.streamType
            // Without a stream type, DASH is assumed.
            val resolvedStreamType = streamType ?: PlaybackStreamType.DASH
            val adsPayload = playbackInfo.adsInfo?.payload
            val eventType = activity.eventType
            val sourceProgramId = activity.programId
            val contentId = activity.contentId
            val sourceRecordId = activity.recordId
            val title = activity.playbackPlayerData?.title
            val channelId = activity.channelId
            val mediaDuration = playbackInfo.mediaDuration
            val position = playbackInfo.position
            // A resume position is kept only when it is below 9500, otherwise playback starts at
            // 0: 4000 stays 4000, while 9500, 12000 or null all become 0.
            val safePosition = if (position != null) {
                if (position < 9500) position else 0
            } else {
                0
            }
            val providerData = activity.playbackPlayerData
            // portalId is set only for replay data, and providerId and providerName only when the
            // data is an SvodOffer; otherwise each is null.
            val replayPlaybackPlayerData = providerData as? ReplayPlaybackPlayerData
            val portalId = replayPlaybackPlayerData?.portalId
            val svodOffer = providerData as? SvodOffer
            val providerId = svodOffer?.providerId
            val svodOffer2 = activity.playbackPlayerData as? SvodOffer
            val providerName = svodOffer2?.providerName
            val source = PlayerDataSource.PlaybackDataSource(
                url,
                drmCallback,
                format,
                subtitles,
                resolvedStreamType,
                mediaHeaders,
                adsPayload,
                eventType,
                sourceProgramId,
                contentId,
                channelId,
                sourceRecordId,
                title,
                portalId,
                providerId,
                providerName,
                mediaDuration,
                safePosition
            )
            activity.playbackDataSource = source
            val manager = PlayerManager
            manager.setPlayerManagerCallback(activity::createPlayerView)
            // Seek thumbnails get a PlaybackActionHandler of kind 0 only when the info carries
            // thumbnails; otherwise the callback is set to null.
            activity.binding.controlView.thumbnailsCallback = (
                if (playbackInfo.thumbnails != null) PlaybackActionHandler(activity, 0) else null
            ) as ((Long, Int) -> Unit)?
            val controlView = activity.binding.controlView
            controlView.setSeekDescription(sourceTag, autoPlay)
            val sessionData = activity.playbackPlayerData
            // A media session starts only when player data exists and has a title.
            if (sessionData != null) {
                val sessionTitle = sessionData.title
                if (sessionTitle != null) {
                    MediaSessionManager.startSession(activity, sessionTitle)
                }
            }
            val presenter = activity.presenter
            val wasStopped = activity.wasStopped
            // The ads branch is taken only when ads info exists and the activity was not stopped;
            // otherwise playback goes directly to the player below.
            if (playbackInfo.adsInfo != null && !wasStopped) {
                val preAds = playbackInfo.preAds
                val preMedias = playbackInfo.preMedias
                val emptyAds = preAds.isEmpty()
                val playerActivity = presenter.activity
                // An empty pre-ad list plays directly, as in the branch without ads.
                if (!emptyAds) {
                    val iterable = preAds
                    // The list is sized to the ad count when preAds is a Collection, and to 10
                    // otherwise.
                    val capacity = if (iterable is Collection<*>) iterable.size else 10
                    val list = ArrayList<Any?>(capacity)
                    for (media in iterable) {
                        val adviewMedia = AdMediaMapper.map(media)
                        list.add(adviewMedia)
                    }
                    val ads = PreContentType.PreAds(source, preMedias)
                    // The mapped ads and the PreAds wrapper around the source go to runWhenCreated
                    // instead of starting playback here.
                    playerActivity.runWhenCreated(SwitchLambda(ads, playerActivity, list, 2))
                } else {
                    val lifecycleState = (playerActivity.lifecycle as LifecycleRegistry).currentState
                    val createdState = Lifecycle.State.CREATED
                    // Playback starts only at CREATED or a later state; in INITIALIZED or
                    // DESTROYED the source is not played, so nothing plays for a destroyed screen.
                    if (lifecycleState.compareTo(createdState) >= 0) {
                        val scope = playerActivity.lifecycleScope
                        manager.play(source, PlaybackPlayerListener(playerActivity, preMedias, scope))
                    }
                }
            } else {
                // Without ads info, or after a stop, the same CREATED check guards a direct play
                // with the pre-medias.
                val preMedias = playbackInfo.preMedias
                val playerActivity = presenter.activity
                val lifecycleState = (playerActivity.lifecycle as LifecycleRegistry).currentState
                val createdState = Lifecycle.State.CREATED
                if (lifecycleState.compareTo(createdState) >= 0) {
                    val scope = playerActivity.lifecycleScope
                    manager.play(source, PlaybackPlayerListener(playerActivity, preMedias, scope))
                }
            }
        }
    }
}
