/*
 * Hosts the TV player as a Compose screen backed by PlayerViewModel. onCreate sets up the
 * picture-in-picture media session when that feature is available, starts the sessions and
 * composes the video, the controls and the side panel. Remote keys reach onKeyDown, which forwards
 * play, seek, zap, panel and PiP actions to the view model and switches the local controlsShown
 * flag. Every key also bumps keyCount, which restarts the controls' refresh and timeout loop.
 * Sessions start on create and on each resume and stop on stop, and the media session is released
 * on destroy.
 */
package net.soldenia.androidtv.ui.player.v2

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Rational
import android.view.KeyEvent
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

import dagger.hilt.android.AndroidEntryPoint

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.tasks2.ActivityInjector
import content.ContentFormatter
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

import javax.inject.Inject

import net.soldenia.core.services.player.v2.PlayerPipManager

import app.player3.PlayerViewModel
import net.soldenia.androidtv.R
import app.player.PlayerViewCallback
import app.player.ui.MoreInfoPanel
import composeui.AppTheme
import net.soldenia.core.model.player.v2.PanelSide
import net.soldenia.core.model.player.v2.UiPanel
import app.player2.PlayerView
import app.player7.ParentVideoView
import app.player7.isCurrentItemDynamic
import app.player3.PipEvent
import app.player3.EnterPipRequest
import app.player3.PictureInPictureEffect
import app.player4.NextAction
import app.player4.PreviousAction
import app.player4.TimeCodeFormatter
import media.PlaybackState
import app.player3.ToastMessage
import kotlinx.coroutines.flow.SharedFlow
import app.ui.model.UiText
import toast.showToastMessage

/** Main player activity */
@AndroidEntryPoint
class PlayerActivity : FragmentActivity(), GeneratedComponentManager<Any> {
  @Inject lateinit var pipManager: PlayerPipManager

  // Hilt's generated base, by hand: ActivityInjector (id 10) sets the injected fields once.
  var savedStateHandleHolder: SavedStateHandleHolder? = null
  /**
   * Volatile together with componentLock gives double-checked creation in componentManager(): the
   * outer check skips locking once the manager is set, and the inner check stops two threads from
   * each creating one.
   */
  @Volatile var componentManager: ActivityComponentManager? = null
  val componentLock: Any = Any()
  @JvmField var componentInjected = false
  /** The store build's settings, as the component hands them to the player. */
  lateinit var contentFormatter: ContentFormatter

  init {
    // Registered in init so the listener is in place before onCreate makes the context available,
    // which means injection has run before any injected field is read.
    addOnContextAvailableListener(ActivityInjector(this, 10))
  }

  fun componentManager(): ActivityComponentManager {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) componentManager = ActivityComponentManager(this)
      }
    }
    // Non-null here because one of the checks above has assigned it.
    return componentManager!!
  }

  override fun generatedComponent(): Any = componentManager().generatedComponent()

  /**
   * Wraps the default factory with the activity factory from the component, so the viewModels
   * delegate below builds its view model through it.
   */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

  /**
   * Created lazily on first access, which happens in onCreate after super.onCreate; the extras
   * producer hands over the activity's default creation extras.
   */
  internal val viewModel: PlayerViewModel by viewModels(
      extrasProducer = { defaultViewModelCreationExtras })

  /**
   * These launchers are field initializers because they must be registered before the activity is
   * started; each one forwards its result to the matching view-model callback.
   */
  private val channelResultLauncher =
      registerForActivityResult(StartActivityForResult()) { viewModel.onChannelResult(it) }
  private val seekResultLauncher =
      registerForActivityResult(StartActivityForResult()) { viewModel.onSeekResult(it) }
  private val permissionLauncher =
      registerForActivityResult(StartActivityForResult()) { viewModel.onPermissionResult(it) }

  /**
   * Set from onPictureInPictureModeChanged, so onStop can tell stopSessions whether the window is
   * still showing in PiP.
   */
  private var pipActive = false
  /** Whether the controls show; OK shows them, Back or [CONTROLS_TIMEOUT_MS] without a key hides them. */
  private val controlsShown = mutableStateOf(false)
  /** Counts the keys, so each key restarts the controls' timeout. */
  private val keyCount = mutableIntStateOf(0)
  /**
   * Holds the last toast, so showToast can cancel it before showing the next one.
   */
  private var toast: Toast? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The holder is read after super.onCreate; when it reports invalid, it receives the default
    // creation extras before the view model is first read below.
    val holder = componentManager().savedStateHandleHolder
    savedStateHandleHolder = holder
    if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)

    // Create the media session when picture-in-picture is available
    with(viewModel) {
      // isPipAvailable is set before any key can arrive, because the window key in onKeyDown reads
      // it.
      val manager = playerPipManager
      isPipAvailable = manager.isPipFeatureAvailable
      if (isPipAvailable) manager.createMediaSession()
    }

    // startSessions runs here and again from every onResume, including the first one that follows
    // this create.
    viewModel.startSessions()

    // Layers are drawn in order: the video at the back, the controls over it while shown, and the
    // panel on top.
    setContent {
      ScreenEffect(viewModel.eventFlow)
      PictureInPictureEffect(viewModel.playerPipManager)
      AppTheme({}) {
        VideoView()
        if (controlsShown.value) Controls()
        Panel()
      }
    }
  }

  override fun onDestroy() {
    // Releases the media session on every destroy, to pair with its creation in onCreate when PiP
    // is available.
    viewModel.playerPipManager.releaseMediaSession()
    super.onDestroy()
    savedStateHandleHolder?.clear()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // A new intent reuses this activity and its view model. For example, an intent carrying only
    // KEEP_PLAYER_KEY=true stores a null channel number, a seek offset of 0 and keepPlayer true,
    // and then restoreSavedState is called.
    with(viewModel) {
      val extras = intent.extras
      savedState.put(
          extras
              ?.takeIf { it.containsKey("CHANNEL_NUMBER_KEY") }
              ?.getInt("CHANNEL_NUMBER_KEY"),
          "CHANNEL_NUMBER_KEY")
      seekOffsetFromLiveMs =
          extras
              ?.takeIf { it.containsKey("SEEK_OFFSET_FROM_LIVE_MS") }
              ?.getLong("SEEK_OFFSET_FROM_LIVE_MS") ?: 0L

      // The comparison with true turns a null extras bundle into false.
      keepPlayer =
          extras?.run {
            containsKey("KEEP_PLAYER_KEY") && getBoolean("KEEP_PLAYER_KEY")
          } == true
      restoreSavedState()
    }
  }

  override fun onResume() {
    super.onResume()
    // Pairs with stopSessions in onStop, so sessions restart each time the screen returns to the
    // foreground.
    viewModel.startSessions()
  }

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    pipActive = isInPictureInPictureMode
    // Entering PiP hides the controls; leaving PiP keeps them hidden until OK is pressed again.
    if (isInPictureInPictureMode) controlsShown.value = false
  }

  /**
   * The remote's keys: OK shows the controls, play/pause, seek backward and forward (left/right, rewind/fast
   * forward), channel up/down zap in a live session, Info or up opens the more-information panel, the window key
   * enters picture-in-picture; Back hides the controls, else closes the panel, else the screen.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // handled is true when a key acted; the channel keys take whatever zap returns, and the window
    // key counts as handled only when PiP is available.
    val handled = when (keyCode) {
      KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> true.also { controlsShown.value = true }
      KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE ->
          true.also { viewModel.togglePlayPause() }
      KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> true.also { viewModel.seekBackward() }
      KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> true.also { viewModel.seekForward() }
      KeyEvent.KEYCODE_CHANNEL_UP -> viewModel.zap(NextAction.INSTANCE)
      KeyEvent.KEYCODE_CHANNEL_DOWN -> viewModel.zap(PreviousAction.INSTANCE)
      KeyEvent.KEYCODE_INFO, KeyEvent.KEYCODE_DPAD_UP -> true.also { viewModel.openMoreInfoPanel() }
      KeyEvent.KEYCODE_WINDOW -> viewModel.isPipAvailable.also { if (it) viewModel.enterPip() }
      // Back is consumed only when the controls were showing: it yields their old value, true, and
      // hides them; otherwise false lets super.onKeyDown handle Back.
      KeyEvent.KEYCODE_BACK -> controlsShown.value.also { controlsShown.value = false }
      else -> false
    }
    // Counted for every key, handled or not, so any press while the controls show restarts the
    // effect keyed on it.
    keyCount.intValue++
    return handled || super.onKeyDown(keyCode, event)
  }

  override fun onStop() {
    // Passes whether the activity is finishing and whether it is currently in PiP.
    viewModel.stopSessions(isFinishing, pipActive)

    super.onStop()
  }

  @Composable
  private fun ScreenEffect(clientState: SharedFlow<PipEvent>) {
    // Keyed on Unit, so the collector starts once and lives as long as the composition; events
    // emitted before collection starts arrive only if the flow replays them.
    LaunchedEffect(Unit) {
      clientState.collect {
        if (it is ToastMessage) showToast(it.message)
        if (it is EnterPipRequest) {
          // The PiP window uses a fixed 16:9 aspect ratio.
          enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }
      }
    }
  }

  /** The player's video: its view, with the loading overlay, handed to the controller as the parent of the video. */
  @Composable
  private fun VideoView() {
    // AndroidView calls the factory once, when the view is created, so the PlayerView and its
    // callbacks are built once rather than on every recomposition.
    AndroidView(
        factory = { context ->
          PlayerView(context, viewModel.playerController).also { view ->
            view.onError = PlayerViewCallback(view, 0)
            PlayerViewCallback(view, 1)(ParentVideoView(view))
          }
        },
        modifier = Modifier.fillMaxSize())
  }

  /** The panel shown over the player: the more information of the channel or content, at its side. */
  @Composable
  private fun Panel() {
    // collectAsState recomposes Panel on each panel change; any state other than MoreInfo draws
    // nothing.
    val panel = viewModel.panelState.collectAsState().value
    if (panel is UiPanel.MoreInfo) {
      // A Left side aligns the panel to the start, and any other side aligns it to the end.
      Box(Modifier.fillMaxSize(), contentAlignment = if (panel.panelSide == PanelSide.Left) Alignment.CenterStart else Alignment.CenterEnd) {
        MoreInfoPanel(
            objectDescriptionPopupEnabled = true,
            moreInfoData = panel.data,
            panelSide = panel.panelSide,
            onBack = viewModel::closePanel)
      }
    }
  }

  /** The controls: the time bar (position and end, read each half second), play/pause and the seek steps. */
  @Composable
  private fun Controls() {
    val controller = viewModel.playerController
    // On demand the bar ends at the content's duration, live at the live edge.
    val readEnd = { controller.player?.takeIf { !it.isCurrentItemDynamic }?.durationMs ?: controller.livePositionMs }
    // The first frame already shows the player's values; the effect below refreshes them.
    val position = remember { mutableLongStateOf(controller.currentPosition) }
    val end = remember { mutableLongStateOf(readEnd()) }
    val playing = remember { mutableStateOf(controller.playbackState.value == PlaybackState.PLAYING) }
    // Restarts with each key press. It runs 10 ticks of 500 ms each (5 000 / 500), refreshing
    // position, end and play state, then hides the controls; a key during the loop cancels it and
    // starts a new count.
    LaunchedEffect(keyCount.intValue) {
      repeat((CONTROLS_TIMEOUT_MS / 500).toInt()) {
        position.longValue = controller.currentPosition
        end.longValue = readEnd()
        playing.value = controller.playbackState.value == PlaybackState.PLAYING
        delay(500)
      }
      // Reached only when no key restarted the effect for the whole timeout; if the controls leave
      // composition first, the loop is cancelled before it gets here.
      controlsShown.value = false
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
      Column(Modifier.fillMaxWidth().background(Color(0xCC000000)).padding(24.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
          Text(TimeCodeFormatter.thumbTimeCodeValueMapper(position.longValue), color = Color.White)
          Spacer(Modifier.width(16.dp))
          // Guards against an end of 0 or less. For example, position 90 000 with end 360 000
          // gives a progress of 0.25.
          LinearProgressIndicator(
              progress = { if (end.longValue > 0) position.longValue.toFloat() / end.longValue else 0f },
              modifier = Modifier.weight(1f),
              color = Color.White)
          Spacer(Modifier.width(16.dp))
          Text(TimeCodeFormatter.thumbTimeCodeValueMapper(end.longValue), color = Color.White)
        }
        Row(Modifier.padding(top = 16.dp)) {
          Text(stringResource(R.string.exo_controls_rewind_description), color = Color.White)
          Spacer(Modifier.width(32.dp))
          // The label follows playing, which is refreshed on each tick, so it reads Pause while
          // playback is running.
          Text(stringResource(if (playing.value) R.string.btn_pause else R.string.btn_play), color = Color.White)
          Spacer(Modifier.width(32.dp))
          Text(stringResource(R.string.exo_controls_fastforward_description), color = Color.White)
        }
      }
    }
  }

  /** Replace the currently displayed toast, if any, with a new one. */
  private fun showToast(text: UiText) {
    // Cancels the previous toast first, so quick messages do not queue up behind each other.
    toast?.cancel()
    toast = showToastMessage(text.resolveCharSequence(this), true)
  }

  companion object {
    /**
     * Sets the loop count in Controls through integer division; with 5 200 the count would still
     * be 10 ticks, so the controls would hide after about 5 000 ms.
     */
    const val CONTROLS_TIMEOUT_MS = 5_000L
  }
}
