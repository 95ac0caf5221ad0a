/*
 * Plays terrestrial channels through the Android TV input framework as a single shared
 * PlayerInterface object. createVideoView or usePlayerView records the id of a TvView inside a
 * FrameLayout and attaches one shared input callback. initIfNeeded picks a TV input by its id
 * prefix, updateSource stores the stream URL, and play tunes the TvView to that input and URL.
 * Audio and subtitle choices are matched against the audioTracks and subtitleTracks lists and
 * applied with TvView.selectTrack. All state lives in the object, so only one TvView and one
 * source are tracked at a time.
 */
package player.quality

import stream.StreamQualityLevel
import reporting.ErrorReporter
import android.content.Context
import android.media.tv.TvContentRating
import android.media.tv.TvInputManager
import android.media.tv.TvTrackInfo
import android.media.tv.TvView
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import app.auth.login.QualityLimit
import app.content.TntStreamPlayerSourceUrl as TntStreamSourceUrl
import app.debug.DebugHelper
import app.util4.isoToDisplayLanguage
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.model.Track
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.QualityProvider

/**
 * TNT player interface
 */
object TntPlayer : PlayerInterface() {
    internal const val logTag = "TNT"
    private const val playerTag = "TNT"

    override val LOG_TAG: String = logTag
    override val PLAYER_TAG: String = playerTag

    /**
     * Fixed labels for stats and audience reporting; no quality is chosen here, so the audience
     * quality is always auto.
     */
    override fun getStatsStreamType(): String = "dvb-t"
    override fun getAudienceStreamType(): String = "dvb"
    override fun getAudienceStreamQuality(): String = "auto"

    override fun isPlayingAd(): Boolean = false
    override fun isPlayingReplacementAd(): Boolean = false

    /**
     * This object only reads these lists, in getAudios, getSubtitles, setAudio and setSubtitle;
     * their order defines the track indexes those methods return.
     */
    internal val audioTracks = ArrayList<AudioTrack>()
    internal val subtitleTracks = ArrayList<SubtitleTrack>()
    /**
     * One callback instance is shared by every TvView this object attaches, in both
     * createVideoView and usePlayerView.
     */
    private val tvViewCallback = PlayerTvInputCallback()

    override var playerView: View? = null

    /**
     * URL tuned by play; set by updateSource when it changes and cleared by release.
     */
    private var sourceUrl: String? = null
    /**
     * Both selections are reset to null by updateSource when the URL changes; getAudios and
     * getSubtitles compare track ids against them to find the selected index.
     */
    internal var selectedAudioLanguage: String? = null
    internal var selectedSubtitleLanguage: String? = null
    /**
     * Every TvView lookup goes through playerView.findViewById with this id, so while it is null,
     * pause, play, stop and both track setters skip the view.
     */
    private var tvViewId: Int? = null
    /**
     * Holds the TV input id chosen in initIfNeeded, which play passes as the first argument of
     * tvView.tune; release clears it.
     */
    private var selectedAudioTrackId: String? = null

    // When set, an adult parental rating is passed to the Evlevel input on tune
    internal var parentalRating: TvContentRating? = null

    /**
     * No position or duration is reported; both values are always zero.
     */
    override fun getCurrentStreamInfos(): Pair<Long, Long> = Pair(0, 0)

    /**
     * Builds Track.Audio entries in list order, labelled from the 1-based position ("Langue 1",
     * "Langue 2", ...); the second value is the index whose id equals selectedAudioLanguage, or 0
     * when none matches. Example: three tracks with the second matching gives index 1; no match
     * also reports index 0.
     */
    override fun getAudios(): Pair<List<Track.Audio>, Int> {
            super.getAudios()
            val audios = arrayListOf<Track.Audio>()
            var audioTrackIndex = 0
            audioTracks.forEachIndexed { index, audioTrack ->
                audios.add(Track.Audio(audioTrack.id, audioTrack.languageIsoCode, "Langue %d".format(index + 1), audioTrack.channelCount, audioTrack.codec ?: ""))
                if (audioTrack.id == selectedAudioLanguage) {
                    audioTrackIndex = index
                }
            }
            return Pair(audios.toList(), audioTrackIndex)
        }

    /**
     * Works like getAudios, but the default index is -1, so no match, or an empty list, reports no
     * subtitle as selected.
     */
    override fun getSubtitles(): Pair<List<Track.Subtitles>, Int> {
            super.getSubtitles()
            val subs = arrayListOf<Track.Subtitles>()
            var subtitleTrackIndex = -1
            subtitleTracks.forEachIndexed { index, subtitleTrack ->
                subs.add(Track.Subtitles(subtitleTrack.id, subtitleTrack.languageIsoCode, "Langue %d".format(index + 1)))
                if (subtitleTrack.id == selectedSubtitleLanguage) {
                    subtitleTrackIndex = index
                }
            }
            return Pair(subs.toList(), subtitleTrackIndex)
        }

    /**
     * Returns the first track in list order whose ISO code equals isoCode, or whose display name
     * from isoToDisplayLanguage (with the given lowerCase flag) equals displayLanguage, both
     * ignoring case; null when the list is empty or nothing matches.
     */
    private fun findTrack(tracks: ArrayList<out Track2>, isoCode: String, displayLanguage: String, lowerCase: Boolean): Track2? {
        for (track in tracks) {
            if (track.languageIsoCode.equals(isoCode, ignoreCase = true) || isoToDisplayLanguage(track.languageIsoCode, lowerCase).equals(displayLanguage, ignoreCase = true)) {
                return track
            }
        }
        return null
    }

    /**
     * Sets a fixed buffer size of 16 by 9 on each SurfaceView that is a direct child of the
     * TvView; nested views are not visited. It is called again after creating, attaching, tuning
     * and resetting the view.
     */
    private fun applySurfaceAspectRatio(tvView: TvView) {
        tvView.children.forEach {
            if (it is SurfaceView) {
                it.holder?.setFixedSize(16, 9)
            }
        }
    }

    /**
     * Accepts a view only if it is a FrameLayout with a TvView as a direct child, the layout that
     * createVideoView builds and usePlayerView reads.
     */
    override fun canUsePlayerView(view: View): Boolean {
        if (view is FrameLayout) {
            for (v in view.children) {
                if (v is TvView) {
                    return true
                }
            }
        }
        return false
    }

    override fun createVideoView(context: Context, isOnMobileApp: Boolean): View {
        super.createVideoView(context, isOnMobileApp)

        // The FrameLayout is the returned player view. The TvView fills it, and the optional debug
        // view is added after it, so it draws on top.
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frameLayout.id = View.generateViewId()

        val tvView = TvView(context)
        // The generated id lets pause, play, stop and the track setters find this TvView again
        // through playerView.findViewById.
        tvView.id = View.generateViewId()
        tvViewId = tvView.id

        tvView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        applySurfaceAspectRatio(tvView)

        tvView.setCallback(tvViewCallback)
        frameLayout.addView(tvView)

        if (SharedPrefService.readShowPlayerDebug()) {
            val debugView = DebugHelper().generateDebugView(context, playerTag)
            frameLayout.addView(debugView)
        }
        return frameLayout
    }

    override fun initIfNeeded(context: Context, isStartInvisible: Boolean, qualityProvider: QualityProvider, isRebufferingHand: Boolean, shouldPre2016ForciblyFail: Boolean, qualityLimit: QualityLimit?) {
        super.initIfNeeded(context, isStartInvisible, qualityProvider, isRebufferingHand, shouldPre2016ForciblyFail, qualityLimit)
        // The input is looked up only when none is chosen yet or when starting invisible, so a
        // normal re-init keeps the earlier choice; release clears it, which forces a new lookup.
        if (selectedAudioTrackId == null || isStartInvisible) {
            // Without the TV input service, no input id is set and play will not tune.
            val tvInputManager = context.getSystemService(Context.TV_INPUT_SERVICE) as? TvInputManager ?: return
            // Each input whose id starts with either prefix overwrites the choice, so the last
            // match in tvInputList order wins; with no match, the earlier value, possibly null,
            // stays.
            tvInputManager.tvInputList.forEach {
                if (it.id.startsWith("org.dtvkit.inputsource/") || it.id.startsWith("fr.evlevel.tv/")) {
                    selectedAudioTrackId = it.id
                }
            }
        }
    }

    override fun pause(inBackground: Boolean) {
        super.pause(inBackground)
        // Pausing resets the TvView, ending its session; resume then calls play, which tunes again
        // from scratch.
        tvViewId?.let { tvViewId ->
            playerView?.findViewById<TvView>(tvViewId)?.let {
                it.reset()
                applySurfaceAspectRatio(it)
            }
        }
    }

    override fun play() {
        super.play()

        Log.i(logTag, "play")

        // Report the player technology and the current DVB url
        val errorReporter = ErrorReporter.getInstance()
        // Reported before tuning, so an error report raised during tune carries the player type
        // and the URL.
        errorReporter.report("player", "dvb")
        errorReporter.report("dvb_url", sourceUrl ?: "")

        // A local copy gives the nested let blocks a stable value of the mutable property.
        val sourceUrl = sourceUrl
        // Tuning needs an input id, a view id, a TvView found in playerView and a URL. If any
        // after the input id is missing, nothing is tuned, but onReady(true) is still sent
        // whenever an input id exists.
        selectedAudioTrackId?.let { id ->
            tvViewId?.let { tvViewId ->
                playerView?.findViewById<TvView>(tvViewId)?.let { tvView ->
                    sourceUrl?.let { url ->
                        val params = Bundle()

                        // These extras are only sent to the Evlevel input. Other inputs get an
                        // empty bundle.
                        if (id.startsWith("fr.evlevel.tv")) {
                            params.putBoolean("net.soldenia.androidtv.mini4k.fbxerr", true)
                            // Quality comes from tifFlavor of the current source when it is a TNT
                            // source; a null value, or a source of another type, maps to auto.
                            val streamQuality = when ((currentSourceUrl as? TntStreamSourceUrl)?.tifFlavor) {
                                StreamQualityLevel.BEST -> "best"
                                StreamQualityLevel.MEDIUM -> "medium"
                                StreamQualityLevel.LOW -> "low"
                                else -> "auto"
                            }
                            params.putString("net.soldenia.androidtv.mini4k.quality", streamQuality)

                            // Only the presence of parentalRating matters; its value is not read,
                            // and the same fixed number is sent for any non-null rating.
                            if (parentalRating != null) {
                                 params.putInt("net.soldenia.androidtv.mini4k.parentalRating", 18)
                            }
                        }

                        // The surface size is applied again right after tuning.
                        tvView.tune(id, Uri.parse(url), params)
                        applySurfaceAspectRatio(tvView)
                    }
                }
            }
            callback?.onReady(true)
        }
    }

    override fun release() {
        super.release()
        // RELEASE makes a later stop return early. Clearing the URL and input id means play does
        // nothing until updateSource and initIfNeeded run again.
        state = State.RELEASE

        sourceUrl = null
        selectedAudioTrackId = null
    }

    override fun resume() {
        super.resume()
        // Resuming re-tunes, because pause reset the TvView.
        play()
    }

    override fun setAudio(playerView: View?, preferredAudioLanguageIsoCode: String, selectedAudioLanguageIsoCode: String, audioTrackIdToPreSelect: String?) {
        super.setAudio(playerView, preferredAudioLanguageIsoCode, selectedAudioLanguageIsoCode, audioTrackIdToPreSelect)

        // An explicit track id wins; only when it is null is a track picked by language.
        var id = audioTrackIdToPreSelect
        if (id == null) {
            val audioTrack: Track2?

            val preferredDisplayLanguage = isoToDisplayLanguage(preferredAudioLanguageIsoCode, false)
            // Example: with selected "" and preferred "fra", the first track matching fra by code
            // or display name is picked, otherwise the first track. With selected "eng", eng is
            // tried first, then fra, then the first track.
            audioTrack = if (selectedAudioLanguageIsoCode == "") {
                // When first tuning, the user doesn't set any language to be the selected one
                // In this case, we prioritize the preferred audio language (preferredAudioLanguageIsoCode)
                // to find the default audio track on the source and take the first available audio.

                findTrack(audioTracks, preferredAudioLanguageIsoCode, preferredDisplayLanguage, lowerCase = false)
                    ?: audioTracks.firstOrNull()
            } else {
                // The user or the system updated the audio track
                // We should use the new selection (selectedAudioLanguageIsoCode)
                // and fallback on the preferred audio language (preferredAudioLanguageIsoCode).

                val selectedDisplayLanguage = isoToDisplayLanguage(selectedAudioLanguageIsoCode, false)

                findTrack(audioTracks, selectedAudioLanguageIsoCode, selectedDisplayLanguage, lowerCase = false)
                    ?: findTrack(audioTracks, preferredAudioLanguageIsoCode, preferredDisplayLanguage, lowerCase = false)
                            ?: audioTracks.firstOrNull()
            }

            // An empty track list leaves the current audio selection untouched.
            if (audioTrack == null) {
                return
            }

            id = audioTrack.id
        }

        // The track is resolved even without a known TvView id, but it is only applied when one
        // exists.
        tvViewId?.let { tvViewId ->
            Log.i(logTag, "setAudio audio track id = '$id'")
            playerView?.findViewById<TvView>(tvViewId)?.selectTrack((TvTrackInfo.TYPE_AUDIO), id)
        }
    }

    override fun setSubtitle(playerView: View?, preferredSubtitleLanguageIsoCode: String, selectedSubtitleLanguageIsoCode: String, subtitleTrackIdToPreSelect: String?) {
        super.setSubtitle(playerView, preferredSubtitleLanguageIsoCode, selectedSubtitleLanguageIsoCode, subtitleTrackIdToPreSelect)

        // Unlike setAudio, the whole resolution runs only when a TvView id is known.
        tvViewId?.let { tvViewId ->
            var id = subtitleTrackIdToPreSelect
            if (id == null) {
                val preferredDisplayLanguage = isoToDisplayLanguage(this.preferredSubtitleLanguageIsoCode, true)
                // "NONE" turns subtitles off. There is no fallback to the first track, so no
                // language match also leaves the id null.
                val subtitleTrack: Track2? = when (selectedSubtitleLanguageIsoCode) {
                    "NONE" -> {
                        null
                    }
                    "" -> {
                        // When first tuning, the user doesn't set any language to be the selected one
                        // In this case, we prioritize the preferred subtitle language
                        // to find the default text track on the source.

                        findTrack(subtitleTracks, this.preferredSubtitleLanguageIsoCode, preferredDisplayLanguage, lowerCase = true)
                    }
                    else -> {
                        // The user or the system updated the text track
                        // We should use the new selection (selectedSubtitleLanguageIsoCode)
                        // and fallback on the preferred subtitle language.

                        findTrack(subtitleTracks, selectedSubtitleLanguageIsoCode, isoToDisplayLanguage(selectedSubtitleLanguageIsoCode, true), lowerCase = true)
                                ?: findTrack(subtitleTracks, this.preferredSubtitleLanguageIsoCode, preferredDisplayLanguage, lowerCase = true)
                    }
                }

                id = subtitleTrack?.id
            }

            Log.i(logTag, "setSubtitle subtitle track id = '$id'")
            // A null id passed to selectTrack deselects the current subtitle track.
            playerView?.findViewById<TvView>(tvViewId)?.selectTrack((TvTrackInfo.TYPE_SUBTITLE), id)
        }
    }

    override fun stop() {
        // A stop after a stop or a release skips super.stop and the view reset.
        if (state == State.STOP || state == State.RELEASE) {
            return
        }

        super.stop()
        tvViewId?.let { tvViewId ->
            playerView?.findViewById<TvView>(tvViewId)?.let {
                it.reset()
                applySurfaceAspectRatio(it)
            }
        }
    }

    override fun updateSource(playerSourceUrl: PlayerSourceUrl, authorizationQualityChanged: Boolean, seekTimeInCurrentVideoStream: Long?) {
        super.updateSource(playerSourceUrl, authorizationQualityChanged, seekTimeInCurrentVideoStream)

        // Only TNT sources carry a URL for this player; any other source is logged and ignored,
        // and the current URL stays.
        if (playerSourceUrl !is TntStreamSourceUrl) {
            logError("updateSource: playerSourceUrl is not TNT ($playerSourceUrl)")
            return
        }

        playerSourceUrl.streamUrl?.let { url ->
            if (url == sourceUrl) {
                Log.i(logTag, "updateSource: same url updated = $sourceUrl")
            } else {
                Log.v(logTag, "UpdateSource new source, current $sourceUrl, now $playerSourceUrl")
                selectedAudioLanguage = null
                selectedSubtitleLanguage = null
                sourceUrl = url
                Log.i(logTag, "updateSource: url = $url")
            }
        } ?: logError("updateSource: attempted to update source with null TNT URL")
    }

    /**
     * Adopts an existing layout: each TvView child without an id gets one, so findViewById can
     * reach it, and each gets the shared callback. If there are several TvViews, the last one's id
     * is kept.
     */
    override fun usePlayerView(playerView: View, isOnMobileApp: Boolean) {
        super.usePlayerView(playerView, isOnMobileApp)

        if (playerView is FrameLayout) {
            for (v in playerView.children) {
                if (v is TvView) {
                    if (v.id == FrameLayout.NO_ID) {
                        v.id = View.generateViewId()
                    }
                    tvViewId = v.id

                    applySurfaceAspectRatio(v)
                    v.setCallback(tvViewCallback)
                }
            }
        }
    }

    override fun keepPlayerOnViewChange() {
        // Instead of keeping playback across a view change, this player calls stopAndRelease.
        stopAndRelease()
    }
}
