package net.soldenia.androidtv.ui.player

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.analytics.events.EventKey
import app.di.ActivityComponent
import app.dispatch3.ActionAllowed
import app.dispatch3.ActionsAvailability
import app.dispatch3.PlaybackInfoApplier
import app.dispatch3.PlaybackPlayerPresenter
import app.dispatch3.PlaybackResultCallback
import app.dispatch3.PlaybackStartAction
import app.dispatch3.PlayerStreamData
import app.dispatch3.RecordPlaybackInfoLoader
import app.dispatch3.SeekTarget
import app.dispatch3.VodTrailerPlaybackApplier
import app.dispatch3.playbackPositionSender
import errors.ErrorMapper
import app.core.misc.toIntent
import app.library.delete.LibraryDeleteConfirmationFragment
import app.library.delete.LibraryDeleteWatchedSuggestionFragment
import app.marker.UiMediaEvent
import app.playback.PlaybackPlayerData
import app.playback.RecordPlaybackPlayerData
import app.playback.ReplayPlaybackPlayerData
import app.playback.SvodPlaybackPlayerData
import app.playback.TrailerPlaybackPlayerData
import app.playback.VodPlaybackPlayerData
import app.player.PlayerIntents
import app.player.intent.PlayerIntents as ParentalIntents
import app.ui.base.VodOffersData
import app.ui.model.StrResource
import app.ui.model.UiText
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.DiffusionRepository
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideMainDispatcherFactory
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler
import net.soldenia.stats.EventType
import storage.RamStorageUtils
import tracking.PlaybackPlayerScreen
import viewutils.prepareVideoView

/**
 * The on-demand player (replays, VODs, recordings and trailers that [PlayerIntents] opens while the v2 player is
 * off). It takes the player data and any prefetched playback info from RAM storage, asks its presenter for the
 * playback info of the content (app.dispatch3's steps), plays the stream through [PlayerManager] as
 * [PlaybackStartAction] sets it up, saves the position on stop, and at the end of the stream closes or plays
 * the next content as the presenter decides. ActivityInjector id 2 injects it; its presenter is built by hand
 * from the activity component, as the live player's is.
 */
class PlaybackPlayerActivity : PlayerActivity2() {

    /** The player's intents (callers name this companion as app.player.PlayerIntents). */
    companion object : PlayerIntents()

    /** The prefetched playback info, replaced by each playback info that starts ([PlaybackStartAction]). */
    class PrefetchedPlaybackInfo(var value: PlaybackInfo?)

    lateinit var presenter: PlaybackPlayerPresenter

    @JvmField var playbackPlayerData: PlaybackPlayerData? = null
    @JvmField var playbackInfo: PlaybackInfo? = null
    val prefetchPlaybackInfoValue = PrefetchedPlaybackInfo(null)
    var playbackDataSource: PlayerDataSource? = null
    @JvmField var programId: String? = null
    @JvmField var contentId: String? = null
    @JvmField var recordId: String? = null
    var playbackStarted = false
    /** Set on stop: pre-ads are not played again when the screen comes back. */
    var wasStopped = false
    /** Set when the presenter closes the screen itself. */
    var finishRequested = false
    /** Set at the end of the stream: Back then closes the screen. */
    @JvmField var canFinishOnBack = false
    /** Set while the parental-code screen is asked for, until its result. */
    var waitingRequest = false
    var isLaunchingActivity = false
    lateinit var playerView: View

    /** The parental code screen's result: a token plays the content again, else the screen goes back. */
    val playerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PlaybackResultCallback(this, 0))

    /** The channel of the content, for the stats. */
    val channelId: String?
        get() = when (val data = playbackPlayerData) {
            is ReplayPlaybackPlayerData -> data.channelId
            is RecordPlaybackPlayerData -> data.channelId
            else -> null
        }

    /** The stats' event type of the content. */
    val eventType: EventType?
        get() = when (playbackPlayerData?.playerType) {
            PlaybackPlayerType.REPLAY -> EventType.REPLAY
            PlaybackPlayerType.VOD -> EventType.VOD
            PlaybackPlayerType.RECORD -> EventType.NPVR
            else -> null
        }

    override fun inject() {
        super.inject()
        if (::presenter.isInitialized) return
        val parentComponent = (generatedComponent() as ActivityComponent).parent
        presenter = PlaybackPlayerPresenter(
            activity = this,
            mainDispatcher = DispatchersModule_ProvideMainDispatcherFactory.provideMainDispatcher(),
            defaultDispatcher = DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
            ioDispatcher = DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
            playerManager = PlayerManager,
            diffusionRepository = DiffusionRepository,
            channelEpgService = parentComponent.channelEpgServiceProvider.get() as ChannelEpgService,
            sharedPrefService = parentComponent.sharedPrefServiceProvider.get() as SharedPrefService,
            antiAdSkippingHandler = parentComponent.lazyBinding7.get() as AntiAdSkippingHandler,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefetched = RamStorageUtils.storage.remove("PREFETCH_PLAYBACK_INFO_KEY") as? PlaybackInfo
        val data = RamStorageUtils.storage.remove("PLAYBACK_PLAYER_DATA_KEY") as? PlaybackPlayerData
        if (data == null) {
            finish()
            return
        }
        handleData(data)
        prefetchPlaybackInfoValue.value = prefetched
        binding.controlView.playerControlsListener = this
        onBackPressedDispatcher.addCallback(this) {
            // A suggestion over the ended recording, or the end of the stream, closes the screen.
            if (canFinishOnBack || supportFragmentManager.backStackEntryCount > 0) {
                finish()
            } else if (!handleBackPress()) {
                presenter.onPlaybackClosed(playbackPlayerData)
            }
        }
        // The watched recording deleted: nothing is left to play.
        supportFragmentManager.setFragmentResultListener("WATCHED_DELETE_RESULT", this) { _, _ -> finish() }
    }

    override fun onStart() {
        super.onStart()
        if (!waitingRequest) {
            loadPlaybackContent()
        }
    }

    /** The position of a started content is saved, then the player released, unless another screen plays by now. */
    override fun onStop() {
        wasStopped = true
        presenter.cancel(null)
        val data = playbackPlayerData
        val contentProgramId = programId
        if (playbackStarted && data != null && contentProgramId != null) {
            val positionSeconds = (PlayerManager.getCurrentStreamInfos().first / 1000).toInt()
            PlayerManager.launch { presenter.playbackPositionSender(data.playerType, contentProgramId, positionSeconds) }
        }
        releasePlayer()
        binding.controlView.hide()
        super.onStop()
    }

    /** New content for this screen (the next content): its ids replace the previous ones, and no prefetch is kept. */
    fun handleData(data: PlaybackPlayerData) {
        playbackPlayerData = data
        prefetchPlaybackInfoValue.value = null
        canFinishOnBack = false
        contentId = when (data) {
            is ReplayPlaybackPlayerData -> data.contentId
            is RecordPlaybackPlayerData -> data.contentId
            is SvodPlaybackPlayerData -> data.contentId
            is VodPlaybackPlayerData -> data.contentId
            else -> null
        }
        recordId = (data as? RecordPlaybackPlayerData)?.recordId
        programId = (data as? ReplayPlaybackPlayerData)?.id
    }

    /** Asks the presenter for the content's playback info (or takes the prefetched one) and plays it. */
    fun loadPlaybackContent() {
        val data = playbackPlayerData ?: return
        val prefetched = synchronized(prefetchPlaybackInfoValue) { prefetchPlaybackInfoValue.value }
        val playbackPresenter = presenter
        if (prefetched != null) {
            playbackPresenter.launch { playbackPresenter.startPlayback(prefetched, data) }
            return
        }
        when (data) {
            is ReplayPlaybackPlayerData -> playbackPresenter.playReplay(data.id, data.collectionId, data)
            is SvodPlaybackPlayerData -> playbackPresenter.playSvodOffer(data.offerId, data)
            is VodPlaybackPlayerData -> playbackPresenter.launch {
                PlaybackInfoApplier(playbackPresenter, data, data.vodPurchaseId, data.collectionId ?: "").apply()
            }
            is RecordPlaybackPlayerData -> playbackPresenter.launch {
                try {
                    val info = withContext(playbackPresenter.ioDispatcher) {
                        RecordPlaybackInfoLoader(data.recordId, playbackPresenter).load()
                    }
                    playbackPresenter.startPlayback(info, data)
                } catch (exception: ApiException) {
                    runWhenCreated { onPlaybackInfoError(exception) }
                }
            }
            is TrailerPlaybackPlayerData -> playbackPresenter.launch {
                VodTrailerPlaybackApplier(playbackPresenter, data, data.trailerId).apply()
            }
            else -> finish()
        }
    }

    /**
     * A refused playback info: a parental code or an expired token asks for the code, a missing subscription
     * (or any other error) shows the error and closes the screen.
     */
    fun onPlaybackInfoError(exception: ApiException) = runOnUiThread {
        when (exception.code) {
            "need_parental_code", "expired_token" -> {
                isLaunchingActivity = true
                waitingRequest = true
                playerLauncher.launch(ParentalIntents.parentalIntent(this, false))
            }
            else -> {
                showDialogAndFinish(ErrorMapper.map(exception))
            }
        }
    }

    /** The presenter's playback info is ready: the stream starts, with the next content's description if any. */
    fun onPlaybackReady(
        playbackInfo: PlaybackInfo,
        playbackPlayerData: PlaybackPlayerData,
        channelPlayback: PlayerStreamData,
        hasNextContent: Boolean,
        nextContentDescription: String?,
    ) {
        PlaybackStartAction(this, playbackInfo, playbackPlayerData, channelPlayback, hasNextContent, nextContentDescription ?: "").invoke()
    }

    /** The player's first frame: the markers go to the player and the controls show. */
    fun onPlayerReady() {
        if (!playbackStarted) {
            playbackStarted = true
            presenter.publishMediaEvents()
            binding.controlView.show()
        }
    }

    /** Runs [action] on the main thread once the screen is created (the presenter calls it from its own threads). */
    fun postUiAction(action: () -> Unit) {
        runOnUiThread { runWhenCreated(action) }
    }

    /** The player's view, created once in the screen's player container. */
    fun createPlayerView(playerInterface: PlayerInterface): View {
        val playerContainer = findViewById<ViewGroup>(R.id.player_container)
        val existingView = playerContainer.children.firstOrNull { playerInterface.canUsePlayerView(it) }
        if (existingView != null) {
            playerInterface.usePlayerView(existingView, false)
            playerView = existingView
            return existingView
        }
        playerContainer.removeAllViews()
        playerContainer.setBackgroundColor(Color.BLACK)
        playerView = playerInterface.createVideoView(this, false)
        playerContainer.addView(playerView, 0)
        prepareVideoView(playerView)
        return playerView
    }

    /** A marker reached (skip intro, next content): its button shows for the marker's display time. */
    fun showMediaEvent(event: UiMediaEvent) {
        postUiAction {
            if (!isInPanelMode && !isInPictureInPictureMode) {
                binding.controlView.hide()
                with(binding.animatedButton) {
                    text = event.label
                    setOnClickListener {
                        isVisible = false
                        event.clickAction()
                    }
                    isVisible = true
                    requestFocus()
                }
            }
        }
    }

    /** A recording watched to its end: the screen offers to delete it. */
    fun onRecordingWatched(recordingId: String) {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.playerFragment,
                LibraryDeleteWatchedSuggestionFragment::class.java,
                LibraryDeleteConfirmationFragment.createBundle(arrayListOf(recordingId), false),
                null,
            )
            .addToBackStack(null)
            .commit()
    }

    /** External media plays in the app that handles its link (a dialog when none does). */
    fun playExternalMedia(url: String, programId: String?) {
        try {
            startActivity(url.toIntent())
        } catch (exception: ActivityNotFoundException) {
            Log.w("PlaybackPlayerActivity", "Cannot open media $programId", exception)
            showDialogAndFinish(StrResource(R.string.error_message_default))
            return
        }
        finish()
    }

    /**
     * An expired VOD of a deeplink: nothing plays and the screen closes (the VOD offers screen takes a VodItem2
     * that this data lacks).
     */
    fun showVodOffers(vodOffersData: VodOffersData) {
        postUiAction { finish() }
    }

    /** A deeplink whose content can't be played. */
    fun showDeeplinkError() {
        postUiAction {
            showDialogAndFinish(StrResource(R.string.error_message_default))
        }
    }

    /** Shows [message] in a dialog with one button that closes it. */
    fun showDialog(message: UiText) {
        AlertDialog.Builder(this)
            .setMessage(message.resolveCharSequence(this))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Shows [message] in a dialog whose dismissal closes the screen. */
    fun showDialogAndFinish(message: UiText) {
        AlertDialog.Builder(this)
            .setMessage(message.resolveCharSequence(this))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { finish() }
            .show()
    }

    /** The locked content (a refused subscription): the player stops and the lock shows. */
    fun showLockedChannel() {
        PlayerManager.stop()
        binding.lockedChannelLayout.isVisible = true
        binding.lockedChannel.root.isVisible = true
    }

    /** The player info panel of the content (null hides it). */
    fun setPlayerInfo(data: PlayerStreamData?) {
        binding.channelInfoLayout.isVisible = data != null
    }

    override fun getCleanupHandler(): Any? = null

    override fun getEventKey(): EventKey = PlaybackPlayerScreen

    override fun onPlayerKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> showLoading()
            KeyEvent.KEYCODE_MEDIA_PLAY -> if (!PlayerManager.isPlaying()) PlayerManager.resume() else return false
            KeyEvent.KEYCODE_MEDIA_PAUSE -> if (!PlayerManager.isPause()) PlayerManager.pause() else return false
            else -> return false
        }
        binding.controlView.show()
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        handleKeyDown(keyCode, event) ?: super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        handleKeyUp(keyCode, event) ?: super.onKeyUp(keyCode, event)

    /** Play/pause. */
    override fun showLoading() {
        if (PlayerManager.isPlaying()) PlayerManager.pause() else PlayerManager.resume()
        binding.controlView.updatePlayPauseIcon()
    }

    override fun updateProgress(position: Long, duration: Long) {
        PlayerManager.seekTo(position)
    }

    override fun showPlayback(
        position: Long,
        seekTarget: SeekTarget,
        onSeekChecked: (Any?) -> Any?,
        onSeekRejected: () -> Any?,
        onDebugInfo: (Any?) -> Any?,
    ) {
        onDebugInfo(null)
        onSeekChecked(null)
    }

    /** The end of the content as the control's next button asks it. */
    override fun onPlaybackEnded() {
        presenter.onPlaybackClosed(playbackPlayerData)
    }

    override fun hideControls() {
        binding.controlView.hide()
    }

    override fun hidePlayer() {
        showLoading()
    }

    override fun clearPlayback() {
        PlayerManager.stop()
    }

    override fun releasePlayer() {
        if (PlayerManager.isCurrentDataSource(playbackDataSource)) {
            PlayerManager.stopAndRelease()
        }
    }

    override fun resolveChannel(channelData: ChannelData?): ActionsAvailability =
        ActionsAvailability(ActionAllowed, ActionAllowed, ActionAllowed)

    override fun showChannel(playerStreamData: PlayerStreamData, startTime: Long?) {
        binding.controlView.bindProgramData(playerStreamData)
    }
}
