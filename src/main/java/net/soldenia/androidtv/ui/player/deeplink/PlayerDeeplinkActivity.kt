/*
 * Entry screen for player deeplinks. It turns the launching intent into an action through the view
 * model, then either redirects, reports an invalid link, or asks the view model to resolve a
 * channel or content item. Resolved results come back on resultFlow, collected while started,
 * which either launches the target screen or shows an error and finishes. Hilt injection is wired
 * by hand: a context-available listener runs ActivityInjector, and the component manager is
 * created lazily under a lock.
 */
package net.soldenia.androidtv.ui.player.deeplink

import app.player.deeplink.DeeplinkAction
import app.player.deeplink.launchDeeplinkAction
import app.player.deeplink.LaunchError
import app.player.deeplink.PlayerDeeplinkViewModel
import app.player.deeplink.emitDeeplinkResult
import app.player.deeplink.loadChannelNumber

import app.player4.InvalidState
import app.player4.LaunchLivePlayer
import app.player4.LaunchVodPlayer
import app.player4.RedirectToPlayerV1

import android.os.Bundle

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle

import androidx.fragment.app.FragmentActivity

import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.ViewModelProvider
import app.tasks2.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import toasts.ActionsParser

@AndroidEntryPoint
class PlayerDeeplinkActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    // Hilt's generated base, by hand: ActivityInjector (id 3) marks the injection done once.
    var savedStateHandleHolder: SavedStateHandleHolder? = null
    @Volatile var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField var injected = false

    init {
        // Registered in init so injection runs when the context becomes available, before this
        // onCreate's own code.
        addOnContextAvailableListener(ActivityInjector(this, 3))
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

    override fun onDestroy() {
        super.onDestroy()
        // The holder is cleared once the activity is gone.
        savedStateHandleHolder?.clear()
    }

    val viewModel: PlayerDeeplinkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        // Creation extras are set only while the holder is invalid, so the SavedStateHandle gets
        // them once.
        if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)

        lifecycle.coroutineScope.launch {
            // collectLatest drops handling of an older result when a newer one arrives; collection
            // stops below STARTED and restarts on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.resultFlow.collectLatest {
                    // A resolved deeplink opens its screen and finishes this activity.
                    when (it) {
                        is DeeplinkAction,
                        -> launchDeeplinkAction(it)
                        is LaunchError -> {
                            ActionsParser.show(this@PlayerDeeplinkActivity, it.messageResId, true)
                            finish()
                        }
                    }
                }
            }
        }

        // Live and VOD actions only hand work to the view model, and the screen stays open until
        // resultFlow delivers a result; redirect and invalid actions finish at once.
        when (val action = viewModel.createAction(intent)) {
            is LaunchLivePlayer -> viewModel.launch {
                viewModel.loadChannelNumber(action.channelId)
            }
            is LaunchVodPlayer -> viewModel.launch {
                viewModel.emitDeeplinkResult(action.contentId, action.type)
            }
            is RedirectToPlayerV1 -> {
                startActivity(action.intent)
                finish()
            }
            is InvalidState -> {
                ActionsParser.show(this, action.messageResId, true)
                finish()
            }
        }
    }
}
