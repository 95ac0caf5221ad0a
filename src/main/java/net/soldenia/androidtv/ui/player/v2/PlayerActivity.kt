package net.soldenia.androidtv.ui.player.v2

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.player3.PipEvent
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
  @Volatile var componentManager: ActivityComponentManager? = null
  val componentLock: Any = Any()
  @JvmField var componentInjected = false
  /** The store build's settings, as the component hands them to the player. */
  lateinit var playerSession: ContentFormatter

  init {
    addOnContextAvailableListener(ActivityInjector(this, 10))
  }

  fun componentManager(): ActivityComponentManager {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) componentManager = ActivityComponentManager(this)
      }
    }
    return componentManager!!
  }

  override fun generatedComponent(): Any = componentManager().generatedComponent()

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

  internal val viewModel: PlayerViewModel by viewModels(
      extrasProducer = { defaultViewModelCreationExtras })

  private val channelResultLauncher =
      registerForActivityResult(StartActivityForResult()) { viewModel.onChannelResult(it) }
  private val seekResultLauncher =
      registerForActivityResult(StartActivityForResult()) { viewModel.onSeekResult(it) }
  private val permissionLauncher =
      registerForActivityResult(StartActivityForResult()) { viewModel.onPermissionResult(it) }

  private var pipActive = false
  private var toast: Toast? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val holder = componentManager().savedStateHandleHolder
    savedStateHandleHolder = holder
    if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)

    // Create the media session when picture-in-picture is available
    with(viewModel) {
      val manager = playerPipManager
      isPipAvailable = manager.isPipFeatureAvailable
      if (isPipAvailable) manager.createMediaSession()
    }

    viewModel.startSessions()

    setContent { ScreenEffect(viewModel.channelNumberFlow) }
  }

  override fun onDestroy() {
    viewModel.playerPipManager.releaseMediaSession()
    super.onDestroy()
    savedStateHandleHolder?.clear()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    with(viewModel) {
      val extras = intent.extras
      // Bundle.getInt gives 0 for a missing key, so the containsKey check stores null instead.
      savedState.put(
          extras
              ?.takeIf { it.containsKey("CHANNEL_NUMBER_KEY") }
              ?.getInt("CHANNEL_NUMBER_KEY"),
          "CHANNEL_NUMBER_KEY")
      // Defaults to 0 when the extra is absent.
      seekOffsetFromLiveMs =
          extras
              ?.takeIf { it.containsKey("SEEK_OFFSET_FROM_LIVE_MS") }
              ?.getLong("SEEK_OFFSET_FROM_LIVE_MS") ?: 0L

      // True only when the key is present and set to true.
      keepPlayer =
          extras?.run {
            containsKey("KEEP_PLAYER_KEY") && getBoolean("KEEP_PLAYER_KEY")
          } == true
      // Runs after the three fields above have been set from the new intent.
      restoreSavedState()
    }
  }

  override fun onResume() {
    super.onResume()
    // Sessions are started here and in onCreate, and stopped in onStop with the finishing and
    // picture-in-picture state.
    viewModel.startSessions()
  }

  override fun onStop() {
    viewModel.stopSessions(isFinishing, pipActive)

    super.onStop()
  }

  @Composable
  private fun ScreenEffect(clientState: SharedFlow<PipEvent>) {
    // Keyed on Unit, so toast collection starts once and is not restarted on recomposition.
    LaunchedEffect(Unit) {
      clientState.collect { if (it is ToastMessage) showToast(it.message) }
    }
  }

  /** Replace the currently displayed toast, if any, with a new one. */
  private fun showToast(text: UiText) {
    // Cancelling the previous toast first means only the latest message is shown.
    toast?.cancel()
    toast = showToastMessage(text.resolveCharSequence(this), true)
  }
}
