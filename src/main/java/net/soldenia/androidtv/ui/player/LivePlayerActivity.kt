package net.soldenia.androidtv.ui.player

import app.dispatch3.LivePlayerCallback
import actions.LivePlayerManagerCallback
import app.player.TrailerPlayerListener
import app.dispatch3.LivePlayerResultCallback
import app.dispatch3.SeekTarget
import analytics.GAVideoStatsProvider
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.channel.ChannelFilter
import channelselector.ChannelSelectorFragment
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeeplinkUtils
import dialogs.PlayerErrorDialog
import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.dispatch3.ActionAllowed
import app.dispatch3.ActionsAvailability
import app.dispatch3.DisabledState
import app.dispatch3.PlayerStreamData
import app.dispatch3.ChannelTimerTask
import app.dispatch3.loadLivePlayerSource
import app.dispatch3.LivePlayerPresenter
import app.dispatch3.liveChannelLoader
import app.dispatch3.channelSelectHandler
import app.dispatch3.ViewMode
import app.dispatch3.LivePlayerActivityBase
import logging.logDebug
import logging.logError
import navigation.NavigationHelper
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import net.soldenia.core.services.providers.TimeProvider
import login.InactivityDuration
import app.auth.login.SeekType
import app.tv.ui.ChannelNumberDialog
import display.DpConverter
import app.tv.ui.InactivityDialog
import app.tv.ui.SubMenuToolbarData
import androidx.fragment.app.DialogFragment
import android.app.AlertDialog
import playback.PlayerErrorType
import app.dispatch3.SeekStartTarget
import player.source.TvPlayerSourceUrl
import app.ui.model.UiText
import toast.showToast
import toast.showToastMessage
import tracking.LivePlayerScreen
import app.analytics.events.EventKey

/**
 * Live TV player screen. It zaps between channels through the presenter, owns the inactivity and
 * overlay timers, and releases the shared PlayerManager on stop unless the player is kept alive
 * for picture-in-picture.
 */
@AndroidEntryPoint
class LivePlayerActivity :
    LivePlayerActivityBase() {
  /** Set when another activity is started, so that [onStop] does not finish this one */
  var launchedOtherActivity = false
  /** Whether the current stream carries Dolby audio, as the live player listener reports it */
  var startedFromLive = false
  /** Time at which the playback was paused */
  private var pausedAt: Long? = null
  private var hasPlaybackStarted = false
  /** GA data */
  private var gaVideoSource: GAVideoSource? = null
  /** Toast shown through [showMessageToast] and [showMessage] */
  private var toast: Toast? = null
  /** Dialog for "inactivity" */
  @JvmField
  var inactivityDialog: InactivityDialog? = null
  /**
   * The player survives onStop only when both this flag and keepPlayer are set.
   */
  var isPipRequested = false
  private var keepPlayer = false

  @Inject lateinit var presenter: LivePlayerPresenter

  var liveData: PlayerStreamData? = null
  private var dataSource: PlayerDataSource? = null
  @JvmField
  var channelNumber: Int? = null
  /** Timer closing the player when no user activity is detected */
  private var inactivityTimer: Timer? = null
  @JvmField
  var overlayTimer: Timer? = null

  private val screen: EventKey = LivePlayerScreen

  /**
   * The launchers are registered as properties so they exist before the activity is started, as
   * the Activity Result API requires. Only RESULT_OK triggers a replay.
   */
  val unlockLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) playWithParentalToken()
      }
  private val purchaseLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) playLiveAtChannel()
      }
  /** The parental code screen opened by the player (channel keys allowed): token or zap result. */
  val zappingResultLauncher =
      registerForActivityResult(
          ActivityResultContracts.StartActivityForResult(), LivePlayerResultCallback(this, 3))
  val offerLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) reloadLiveStream()
      }
  private var isInitialLoad = true
  private val handler = Handler(Looper.getMainLooper())
  private val keyHandler = lazy { ChannelNumberDialog(this) { LivePlayerCallback(this, 0)(it.toInt()) } }
  /**
   * Finishes the player whatever the subscription screen returns.
   */
  val subscriptionLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finish() }

  companion object {
    const val DEFAULT_CHANNEL_NUMBER = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Set again in onStart, because onStop turns stats reporting off when leaving for
    // picture-in-picture.
    PlayerManager.canReportStats = true
    if (intent.hasExtra("CHANNEL_NUMBER_KEY")) {
      channelNumber = intent.getIntExtra("CHANNEL_NUMBER_KEY", 0)
    }
    // a deeplink may select the channel to play
    intent.data?.let(::handleDeeplink)
    // Passes the channel back to the caller as the result. If the deeplink above set the channel,
    // it is the one reported here.
    channelNumber?.also {
      setResult(Activity.RESULT_OK, Intent().putExtra("CHANNEL_NUMBER_KEY", it))
      presenter.pendingChannelNumber = it
    }

    keepPlayer = intent.getBooleanExtra("KEEP_PLAYER_KEY", false)

    with(binding.controlView) {
      playerControlsListener = this@LivePlayerActivity
      requestSeekNextProgram = { zapToNextChannel() }
      requestSeekPreviousProgram = { zapToPreviousChannel() }
    }

    onBackPressedDispatcher.addCallback(this) { finish() }
    // A panel's own back (the recording panel's Confirm and Cancel) closes the panel, as the Back key does; else the above.
    onBackPressedDispatcher.addCallback(this) { if (!handleBackPress()) { isEnabled = false; onBackPressedDispatcher.onBackPressed(); isEnabled = true } }
    lifecycleScope.launch { presenter.antiAdSkippingHandler.liveMarkersFlow.collect {} }
    supportFragmentManager.setFragmentResultListener("ZAPPING_REQUEST_KEY", this) { _, _ ->
      setDimmed(false)
    }
  }

  override fun onStart() {
    PlayerManager.canReportStats = true
    super.onStart()
    binding.controlView.playerControlsListener = this
    resetInactivityTimer()
    // Each start counts as an initial load until a parental-token replay clears the flag; the
    // presenter's reload receives it.
    isInitialLoad = true
    playLiveAtChannel()
    // The first start captures the tracker's source. Later starts restore it, since zapping and
    // deeplinks overwrite GATV.tracker.source while the activity runs.
    val source = gaVideoSource
    if (source == null) {
      gaVideoSource = GAVideoStatsProvider.getManager().source
    } else {
      GAVideoStatsProvider.getManager().source = source
    }
  }

  override fun onResume() {
    super.onResume()
    launchedOtherActivity = false
  }

  override fun onPause() {
    super.onPause()
    // the player is kept alive without view when leaving for PiP
    if (isPipRequested && keepPlayer && PlayerManager.isLive()) {
      PlayerManager.startTransitionWithoutView()
    }
  }

  /**
   * Cleanup runs before super.onStop. The player is only released if its current data source is
   * still the one this activity started, so a player now owned by another screen is left alone.
   */
  override fun onStop() {
    presenter.cancel(null)
    inactivityDialog?.dismiss()
    inactivityTimer?.cancel()
    inactivityTimer?.purge()
    inactivityTimer = null
    // The parental token is revoked on every stop. A locked channel needs a new unlock after
    // returning.
    presenter.parentalTokenService.revokeParentalToken()
    channelNumber?.let {
      PlayerStatsReporter.reportLive(
          PlayerManager.statsLiveStreamType, false, channelNumber = it)
    }
    if (isPipRequested && keepPlayer) {
      trackPlaybackSession()
      PlayerManager.canReportStats = false
    } else if (PlayerManager.isCurrentDataSource(dataSource)) {
      Log.i(
          "LivePlayerActivity",
          "onStop, release player PlayerManager.isInPipMode = ${PlayerManager.isInPipMode}" +
              " activity is in PiPMode =$isInPictureInPictureMode")
      PlayerManager.stopAndRelease()
      binding.controlView.playerControlsListener = null
      if (isInPictureInPictureMode) {
        trackPlaybackSession()
        PlayerManager.canReportStats = false
        PlayerManager.isInPipMode = false
      }
      if (isPipRequested && !keepPlayer) {
        trackPlaybackSession()
        PlayerManager.canReportStats = false
      }
    } else {
      Log.i("LivePlayerActivity", "onStop, no release required")
    }
    binding.controlView.hide()
    cancelOverlayTimer()
    handler.removeCallbacksAndMessages(null)
    // Leaving the screen ends it, unless this activity launched another one or a navigation
    // transition is pending.
    if (!launchedOtherActivity && !NavigationHelper.isTransitionPending) {
      finish()
    }
    super.onStop()
  }

  /**
   * The flag is set only after super returns, so a launch that throws does not keep the activity
   * alive. onResume clears it.
   */
  override fun startActivity(intent: Intent?) {
    super.startActivity(intent)
    launchedOtherActivity = true
  }

  /**
   * Only https links whose second path segment exists select a channel. For example "/channel/foo"
   * zaps to "foo". Any other link does nothing beyond marking the GA source as deeplink.
   */
  private fun handleDeeplink(uri: Uri) {
    GAVideoStatsProvider.getManager().source = GAVideoSource.DEEPLINK
    try {
      // the TV home's programme links carry the channel's number
      uri.getQueryParameter("CHANNEL_NUMBER_KEY")?.let { channelNumber = it.toInt() }
      if (uri.scheme == "https") {
        val channelName = uri.pathSegments.getOrNull(1)
        if (channelName != null) {
          LivePlayerPresenter.selectTab(presenter, getSelectedTab(), channelKey = channelName)
          return
        }
      }
    } catch (e: NumberFormatException) {
      showToast(R.string.toast_error_occurred, true)
      logError("LivePlayerActivity", "Unable to parse deeplink path", e)
      finish()
    }
  }

  /** Plays the current channel */
  fun playLiveAtChannel() {
    channelNumber?.let { LivePlayerPresenter.selectTab(presenter, getSelectedTab(), it) }
  }

  /** Reloads the live data of the current channel, unless a VOD is played */
  fun reloadLiveStream() {
    channelNumber?.let { number ->
      if (liveData?.streamType != PlayerStreamType.VOD) {
        val livePresenter = presenter
        livePresenter.updateJob?.cancel(null)
        livePresenter.updateJob = null
        livePresenter.updateJob =
            livePresenter.launch(livePresenter.dispatcher) { livePresenter.liveChannelLoader(false, false, true, null, number) }
      }
    }
  }

  override fun hideControls() {
    val livePresenter = presenter
    val number = channelNumber
    livePresenter.launch(livePresenter.dispatcher) { livePresenter.channelSelectHandler(number) }
  }

  /** Reset the inactivity timer associated with this player */
  fun resetInactivityTimer() {
    inactivityDialog?.dismiss()
    inactivityTimer?.cancel()
    inactivityTimer?.purge()
    inactivityTimer = null
    val durationOption = SharedPrefService.readInactiveDuration()
    if (durationOption == InactivityDuration.INACTIVITY_DISABLE) return
    val mainHandler = Handler(Looper.getMainLooper())
    Timer()
        .also { inactivityTimer = it }
        .schedule(
            ChannelTimerTask(this, mainHandler),
            TimeUnit.HOURS.toMillis(durationOption.code.toLong()))
  }

  /** Show channel selector overlay */
  private fun showChannelSelector() {
    val currentChannelNumber = channelNumber
    val selectedTab = getSelectedTab()
    val fragment = ChannelSelectorFragment()
    fragment.arguments =
        bundleOf(
            "CURRENT_CHANNEL_NUMBER_ARG" to currentChannelNumber,
            "SELECTED_TAB_ARG" to selectedTab)
    supportFragmentManager.beginTransaction().add(2131428028, fragment, null).commit()
    binding.controlView.hide()
    // Small screens get the panel without resizing the video.
    val newOverlay =
        if (!DpConverter.isLargeScreen(this)) {
          ViewMode.LEFT_PANEL_NO_RESIZE
        } else {
          ViewMode.LEFT_PANEL
        }
    setDimmed(true)
    changePlayerMode(newOverlay, null)
    binding.channelInformation.hideImmediately()
  }

  fun showLockedChannel(data: PlayerStreamData) {
    val computedRights = RightsService.computedRights
    val channelName = data.channelName
    val streamType = data.streamType::class.java.simpleName
    val isRightsEmpty = computedRights.isEmpty()
    val isRightsContainChannelId = computedRights.contains(data.channelId)
    Log.i(
        "LivePlayerActivity",
        """
                showLiveDataOnLock:
                - for channelName:          $channelName
                - streamType:               $streamType
                - isRightsEmpty:            $isRightsEmpty
                - isRightsContainChannelId: $isRightsContainChannelId
            """
            .trimIndent())
    with(binding.lockedChannel) {
      titleView.text = data.channelName
      placeholderView.visibility = View.VISIBLE
      titleView.visibility = View.VISIBLE
      root.visibility = View.VISIBLE
      actionButton.run {
        visibility = View.VISIBLE
        // Focus is requested after layout, so the button is focusable when the request runs.
        post { requestFocus() }
        setOnClickListener {
          data.channelId?.let { channelId -> showPurchase(channelId, data.channelName.orEmpty()) }
        }
      }
    }
    setBannerVisible(false)
  }

  /**
   * Start over: the offset is the time elapsed since the program start. A program begun 15 minutes
   * ago gives 900,000 ms. Without any start time, the offset falls back to
   * currentStreamInfos.second. If seekTo refuses, the same offset is replayed through OTT.
   */
  override fun showChannel(data: PlayerStreamData, startTime: Long?) {
    val livePresenter = presenter
    val result: ActionsAvailability = livePresenter.createPlaybackConfig(data.channelData)
    val view = livePresenter.activity
    when (val access = result.timeShifting) {
      ActionAllowed -> {
        val now = TimeProvider.currentTimeMillis
        val programStart = startTime ?: data.progressRingData?.start?.time
        val offsetMs =
            if (programStart == null) {
              PlayerManager.currentStreamInfos.second.toLong()
            } else {
              now - programStart
            }
        view.channelNumber?.let { number ->
          val viewPresenter = view.presenter
          viewPresenter.launch { viewPresenter.refreshProgram(number) }
        }
        if (!PlayerManager.seekTo(timeMs = offsetMs, seekReason = SeekType.START_OVER)) {
          PlayerManager.switchToOtt(offsetMs, true)
        }
        view.binding.controlView.hide()
      }
      is DisabledState -> view.showErrorToast(PlayerErrorType.START_OVER, access.reason)
    }
  }

  fun updateChannelInfo(data: PlayerStreamData) {
    val messageView = binding.channelMessageView
    data.channelId?.let { messageView.bindChannel(it, data.channelMessage) }
    val channelName = data.channelName ?: ""
    val programTitle = data.title ?: resources.getString(R.string.player_channel_no_title)
    title = "$channelName - $programTitle"
    // The anti-ad-skipping handler follows the shown channel: it asks for its periods while its markers are collected.
    presenter.antiAdSkippingHandler.run { updateChannel(data.channelId); enableMarkersUpdate(true) }
    presenter.preparePlay(isInitialLoad, false)
  }

  override fun showPlayback(
      timeMs: Long,
      seekRequest: SeekTarget,
      onSeekChecked: (Any?) -> Any?,
      onSeekRejected: () -> Any?,
      onDebugInfo: (Any?) -> Any?
  ) {
    val livePresenter = presenter
    val localChannel =
        livePresenter.channelEpgService.getLocalChannel(
            channelNumber = channelNumber)
    // Anti-ad-skipping checks apply only when the channel enables them and the feature flag is on.
    // Otherwise both callbacks get null at once, which lets the seek through with no debug text.
    if (localChannel != null && localChannel.enableAntiAdSkipping) {
      val prefs = livePresenter.sharedPrefService
      if (prefs.hasFeature(Feature.ANTI_AD_SKIPPING)) {
        val handler = livePresenter.antiAdSkippingHandler
        handler.updateCurrentPosition(timeMs, false)
        // Only the start of playback at the chosen position is a seek; a step moves the preview.
        if (seekRequest is SeekStartTarget) {
          when (val rights = handler.performSeek(AntiAdSkippingHandler.SeekType.ManualSeek)) {
            is AntiAdSkippingHandler.SeekRights.Allowed -> onSeekChecked(rights.playerPositionOffsetMs)
            AntiAdSkippingHandler.SeekRights.Forbidden -> onSeekRejected()
          }
        } else if (handler.seekState.canSeek(TimeProvider.currentTimeMillis)) {
          onSeekChecked(null)
        } else {
          onSeekRejected()
        }
        // The debug string is built only when player debug is enabled in preferences.
        onDebugInfo.invoke(if (prefs.readShowPlayerDebug()) "${handler.seekState}" else null)
        // Returns so the callbacks are not invoked a second time below.
        return
      }
    }
    onDebugInfo.invoke(null)
    onSeekChecked.invoke(null)
  }

  /** Shows a Toast message, prior canceling any previous one */
  internal fun showMessageToast(stringRes: Int) {
    toast?.cancel()
    toast = showToast(stringRes, true)
  }

  fun onSeekCompleted() {}

  /** Shows [message] in a dialog with one button that closes it (a failed live source lookup). */
  fun showDialog(message: UiText) {
    AlertDialog.Builder(this)
        .setMessage(message.resolveCharSequence(this))
        .setPositiveButton(android.R.string.ok, null)
        .show()
  }

  /**
   * Plays the current live data again, as [playWithParentalToken] does: the presenter's
   * preparePlay ends here once its retry delay is over.
   */
  fun resetPlayer() = playWithParentalToken()

  private fun showDialog(dialog: DialogFragment) {
    dialog.show(supportFragmentManager, dialog::class.java.simpleName)
  }

  override fun showLoading() {
    val channel = ChannelEpgService.getLocalChannel(channelNumber = channelNumber)
    val channelId = channel?.id
    val controlsData = binding.controlView.data
    showDialog(
        PlayerErrorDialog.newInstance(
            channelId,
            controlsData?.diffusionId,
            programInfo = getCurrentProgramData(),
            hasPlaybackStarted = hasPlaybackStarted))
  }

  /** Plays the current live data once the parental token is available */
  fun playWithParentalToken() {
    // A replay after unlocking is no longer an initial load.
    isInitialLoad = false
    val data = liveData
    if (data != null) {
      val livePresenter = presenter
      val parentalToken = ParentalTokenService.parentalToken
      val barker = data.vodStreamData
      // A VOD barker plays its own URL directly. If that URL yields no StreamSources, nothing
      // plays.
      if (barker?.barker != null && data.streamType == PlayerStreamType.VOD) {
        val sources = TvPlayerSourceUrl(barker.barker, null, null, null, null)
        if (sources != null) {
          livePresenter.activity.startPlayback(sources)
        }
        return
      }
      livePresenter.launch(livePresenter.dispatcher) {
        loadLivePlayerSource(livePresenter, data, parentalToken)
      }
      return
    }
    val message = getString(2131952760)
    showToastMessage(message, true)
    logError("LivePlayerActivity", message, Exception(message))
  }

  override fun updateProgress(timeStamp: Long, progressPositionMs: Long) {
    // A target within 400 ms of the start is treated as a return to live, not a seek.
    if (progressPositionMs <= 400L) {
      PlayerManager.backToLive()
      return
    }
    if (!PlayerManager.seekTo(timeMs = progressPositionMs, seekReason = SeekType.START_OVER)) {
      PlayerManager.switchToOtt(progressPositionMs, true)
    }
    PlayerManager.resume(fromUser = false)
  }

  /**
   * Steps through zappingChannels with wrap-around. mod keeps the index non-negative, e.g. index 0
   * minus 1 over 5 channels gives 4. Returns false on an empty list so the key stays unhandled.
   */
  fun zapToNextChannel(): Boolean {
    val livePresenter = presenter
    val nextChannelNumber =
        if (livePresenter.visibleChannels.isEmpty()) {
          -1
        } else {
          livePresenter.currentChannelIndex =
              (livePresenter.currentChannelIndex + 1).mod(livePresenter.visibleChannels.size)
          livePresenter.visibleChannels[livePresenter.currentChannelIndex].first
        }
    if (nextChannelNumber == -1) {
      return false
    }
    GAVideoStatsProvider.getManager().source = GAVideoSource.REMOTE_CHANNEL_BUTTONS
    zapToChannel(nextChannelNumber, getSelectedTab())
    return true
  }

  fun zapToPreviousChannel(): Boolean {
    val livePresenter = presenter
    val previousChannelNumber =
        if (livePresenter.visibleChannels.isEmpty()) {
          -1
        } else {
          livePresenter.currentChannelIndex =
              (livePresenter.currentChannelIndex - 1).mod(livePresenter.visibleChannels.size)
          livePresenter.visibleChannels[livePresenter.currentChannelIndex].first
        }
    if (previousChannelNumber == -1) {
      return false
    }
    GAVideoStatsProvider.getManager().source = GAVideoSource.REMOTE_CHANNEL_BUTTONS
    zapToChannel(previousChannelNumber, getSelectedTab())
    return true
  }

  fun onLoadingFinished() {
    val message = getString(R.string.player_toast_enjoy_program)
    showToastMessage(message, true)
    playLiveAtChannel()
  }

  override fun hidePlayer() {
    togglePlayback()
  }

  override fun onPlaybackEnded() {
    presenter.activity.binding.controlView.hide()
    PlayerManager.backToLive()
  }

  override fun resolveChannel(data: ChannelData): ActionsAvailability {
    return presenter.createPlaybackConfig(data)
  }

  fun showPurchase(channelId: String, channelName: String) {
    launchedOtherActivity = true
    val intent = Intent(this, PlayerPurchaseActivity::class.java)
    intent.putExtra("CHANNEL_ID_KEY", channelId)
    intent.putExtra("CHANNEL_NAME_KEY", channelName)
    purchaseLauncher.launch(intent)
  }

  /** GA video source data */
  override fun getEventKey(): EventKey = screen

  fun openCanalPlusSubscription() {
    val livePresenter = presenter
    val number = channelNumber
    val data = livePresenter.channelEpgService.getLocalChannel(channelNumber = number)
    val view = livePresenter.activity
    if (data != null && data.isCanalPlusGroup == true) {
      val canalPlusSubscriptionDeeplink = data.canalPlusSubscriptionDeeplink
      if (canalPlusSubscriptionDeeplink != null) {
        view.runWhenCreated { view.startActivity(DeeplinkUtils.toIntent(canalPlusSubscriptionDeeplink)) }
      }
      return
    }
    logError("LivePlayerPresenter", "Unknown deeplink for channel number $number", null)
    view.showMessageToast(2131952093)
  }

  fun showOffers(offers: List<String>) {
    launchedOtherActivity = true
    val intent = NavigationHelper.offersIntent(this, 4, offers as ArrayList<String>)
    purchaseLauncher.launch(intent)
  }

  fun showMessage(message: UiText) {
    toast?.cancel()
    toast = showToastMessage(message.resolveCharSequence(this), true)
  }

  /**
   * PLAY toggles only when not playing and PAUSE only when not paused. Otherwise the key falls
   * through as unhandled. Rewind and fast forward reuse the event's action, defaulting to 0, which
   * is ACTION_DOWN.
   */
  override fun onPlayerKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    when (keyCode) {
      KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> return togglePlayback()
      KeyEvent.KEYCODE_MEDIA_RECORD -> {
        hideControls()
        return true
      }
      // rewind and fast forward act as the left and right arrows
      KeyEvent.KEYCODE_MEDIA_REWIND ->
          return onKeyDown(
              KeyEvent.KEYCODE_DPAD_LEFT,
              KeyEvent(event?.action ?: 0, KeyEvent.KEYCODE_DPAD_LEFT))
      KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ->
          return onKeyDown(
              KeyEvent.KEYCODE_DPAD_RIGHT,
              KeyEvent(event?.action ?: 0, KeyEvent.KEYCODE_DPAD_RIGHT))
      KeyEvent.KEYCODE_MEDIA_PLAY -> if (!PlayerManager.isPlaying()) return togglePlayback()
      KeyEvent.KEYCODE_MEDIA_PAUSE -> if (!PlayerManager.isPause()) return togglePlayback()
    }
    return false
  }

  /**
   * Priority order: visible interactive overlay, then the base class handler, then channel number
   * entry, then up/down opening the selector while controls are hidden, then channel zapping. A
   * BACK handled by the base class also reloads the live data.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    val overlay = binding.preContentOverlay
    if (overlay.visibility != View.VISIBLE || !overlay.onKeyDown(keyCode, event)) {
      val handled = handleKeyDown(keyCode, event)
      if (handled != null) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          channelNumber?.let { number ->
            val livePresenter = presenter
            livePresenter.updateJob?.cancel(null)
            livePresenter.updateJob = null
            livePresenter.updateJob =
                livePresenter.launch(livePresenter.dispatcher) {
                  livePresenter.liveChannelLoader(false, false, true, null, number)
                }
          }
        }
        return handled
      }
      if (!keyHandler.value.handleKeyCode(keyCode)) {
        if (!binding.controlView.isVisibleOrAboutToGoBack &&
            (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
          showChannelSelector()
          return true
        }
        return when (keyCode) {
          KeyEvent.KEYCODE_PAGE_UP,
          KeyEvent.KEYCODE_CHANNEL_UP -> zapToNextChannel()
          KeyEvent.KEYCODE_PAGE_DOWN,
          KeyEvent.KEYCODE_CHANNEL_DOWN -> zapToPreviousChannel()
          else -> super.onKeyDown(keyCode, event)
        }
      }
    }
    // Reached when the overlay or the number input consumed the key.
    return true
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
    // Reset before any handling, so even keys the overlay consumes count as activity.
    resetInactivityTimer()
    val overlay = binding.preContentOverlay
    if (overlay.visibility == View.VISIBLE && overlay.onKeyUp(keyCode, event)) {
      return true
    }
    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
      // OK opens the program's deeplink only while no overlay is shown. The GA source is marked
      // deeplink even when no app can open the link.
      if (liveData?.intentDeeplink != null && !isOverlayVisible()) {
        val deeplink = liveData?.intentDeeplink
        if (deeplink != null) {
          try {
            startActivity(DeeplinkUtils.toIntent(deeplink))
          } catch (e: ActivityNotFoundException) {
            logError("LivePlayerActivity", "Try open $deeplink", e)
            showToast(2131952065, false)
          }
        }
        GAVideoStatsProvider.getManager().source = GAVideoSource.DEEPLINK
        return true
      }
    }
    val handled = handleKeyUp(keyCode, event)
    if (handled != null) {
      return handled
    }
    return super.onKeyUp(keyCode, event)
  }

  /**
   * Pausing stores the pause time for the controls and for resuming. Resuming does nothing, and
   * returns false, when no pause time was recorded. The controls are refreshed in both cases.
   */
  private fun togglePlayback(): Boolean {
    var handled = false
    if (PlayerManager.isPlaying()) {
      val now = TimeProvider.currentTimeMillis
      binding.controlView.pendingSeekMs = now
      pausedAt = now
      PlayerManager.pause()
      cancelOverlayTimer()
      handled = true
    } else {
      pausedAt?.let { timestamp ->
        val elapsed = TimeProvider.currentTimeMillis - timestamp
        val streamInfos = PlayerManager.currentStreamInfos
        // The window is seconds between the two stream infos; 10,000 ms or less counts as none.
        val hasTimeshiftWindow =
            streamInfos.second.toLong() - streamInfos.first.toLong() > 10000L
        // after a long pause without timeshift window, restart slightly behind the pause point
        if (elapsed >= 10000L && !hasTimeshiftWindow) {
          // For example, a 30,000 ms pause gives switchToOtt(10,000).
          PlayerManager.switchToOtt(elapsed - 20000L)
        } else {
          PlayerManager.resume(true)
        }
        channelNumber?.let { number ->
          val livePresenter = presenter
          livePresenter.launch { livePresenter.refreshProgram(number) }
        }
        binding.controlView.pendingSeekMs = null
        pausedAt = null
        handled = true
      }
    }
    binding.controlView.updatePlayPauseIcon()
    return handled
  }

  /**
   * Only a different channel number zaps; the tab comes from the new intent. The same number falls
   * through to deeplink handling or a reload. getIntent() still returns the launching intent here,
   * since setIntent is not called.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    val newChannelNumber =
        intent.takeIf { it.hasExtra("CHANNEL_NUMBER_KEY") }?.getIntExtra("CHANNEL_NUMBER_KEY", 0)
    if (newChannelNumber != null) {
      val currentChannelNumber = channelNumber
      if (currentChannelNumber == null || newChannelNumber != currentChannelNumber) {
        val selectedTab =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              intent.getSerializableExtra("SELECT_CHANNELS_TAB_KEY", ChannelFilter::class.java)
            } else {
              @Suppress("DEPRECATION")
              intent.getSerializableExtra("SELECT_CHANNELS_TAB_KEY") as? ChannelFilter
            }
        zapToChannel(newChannelNumber, selectedTab ?: ChannelFilter.defaultTab())
        return
      }
    }
    val data = intent.data
    if (data != null) {
      handleDeeplink(data)
      return
    }
    if (liveData != null) {
      presenter.preparePlay(isInitialLoad, false)
    }
  }

  fun onChannelPicked(channelNumber: Int) {
    zapToChannel(channelNumber, getSelectedTab())
  }

  /** Cancel and purge the overlay timer if any */
  fun cancelOverlayTimer() {
    overlayTimer?.cancel()
    overlayTimer?.purge()
    overlayTimer = null
  }

  /** Nothing to cancel on stop beyond what [onStop] cancels itself. */
  override fun getCleanupHandler(): Any? = null

  /** Stops the channel's playback; the player stays for the next channel. */
  override fun clearPlayback() {
    PlayerManager.stop()
  }

  /** Releases the player, when it still plays what this screen started. */
  override fun releasePlayer() {
    if (PlayerManager.isCurrentDataSource(dataSource)) {
      PlayerManager.stopAndRelease()
    }
  }

  /** Reports the end of the live session to the player stats, before the reports stop. */
  private fun trackPlaybackSession() {
    channelNumber?.let {
      PlayerStatsReporter.reportLive(
          PlayerManager.statsLiveStreamType, false, channelNumber = it, endStream = true)
    }
  }

  /** True while a panel or an overlay covers the player. */
  private fun isOverlayVisible(): Boolean = isInPanelMode || overlayFragment != null

  /** Zap to channel number [channelNumber], where the list is sourced from [selectedTab] */
  fun zapToChannel(channelNumber: Int, selectedTab: ChannelFilter) {
    runWhenCreated { presenter.zapToChannel(selectedTab, channelNumber) }
  }

  fun getSelectedTab(): ChannelFilter {
    val selectedTab =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          intent.getSerializableExtra("SELECT_CHANNELS_TAB_KEY", ChannelFilter::class.java)
        } else {
          @Suppress("DEPRECATION")
          intent.getSerializableExtra("SELECT_CHANNELS_TAB_KEY") as? ChannelFilter
        }
    // Unlike onNewIntent, which falls back to ChannelFilter.defaultTab(), this falls back to ALL.
    return selectedTab ?: ChannelFilter.ALL
  }

  fun getCurrentProgramData(): SubMenuToolbarData {
    return SubMenuToolbarData(
        binding.controlView.data?.title,
        binding.controlView.data?.progressRingData,
    )
  }

  /** Called to start playing a given [sourceUrl] */
  fun startPlayback(sourceUrl: TvPlayerSourceUrl) {
    PlayerManager.playerManagerCallback = LivePlayerManagerCallback(this)
    hasPlaybackStarted = false

    val promosData = (liveData?.streamType as? PlayerStreamType.PROMOS)?.promos
    val promoToken = promosData?.currentTokenPromo

    val playerDataSource =
        if (liveData?.vodStreamData?.barker != null) {
          PlayerDataSource.VodBarkerDataSource(sourceUrl, channelNumber)
        } else {
          val seekOffsetFromLiveMs = intent.getLongExtra("SEEK_OFFSET_FROM_LIVE_MS", 0L)
          // the offset is only applied once
          intent.putExtra("SEEK_OFFSET_FROM_LIVE_MS", 0L)
          val ottSource = sourceUrl.ottPlayerSourceUrl
          PlayerDataSource.LiveDataSource(
              sourceUrl,
              liveData?.barkerSourceUrl,
              channelNumber,
              ParentalTokenService.parentalToken,
              promoToken,
              seekOffsetFromLiveMs,
              ottSource.mediaHeaders,
              ottSource.licenseHeaders)
        }

    // Kept so onStop can tell whether PlayerManager still plays this source before releasing it.
    dataSource = playerDataSource
    binding.errorView.visibility = View.GONE
    logDebug("LivePlayerActivity", "play with: $playerDataSource")
    PlayerManager.play(playerDataSource, TrailerPlayerListener(this, lifecycleScope, 1))
  }
}
