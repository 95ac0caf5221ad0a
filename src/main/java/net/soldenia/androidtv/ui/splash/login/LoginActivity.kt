/*
 * Runs the automatic login at start-up behind a Compose screen, with Hilt injection wired by hand
 * rather than through a generated base class. The ActivityInjector registered in init injects the
 * activity once its context is available, and componentManager() builds the
 * ActivityComponentManager lazily. onCreate stores the manager's SavedStateHandleHolder before any
 * view model is requested, then sets the content. LoginScreen starts the login event observer and
 * then runs loginWithEvents on the view model. An exception other than cancellation switches the
 * screen to its fatal-error state, and the callback given to AutoLoginScreen recreates the
 * activity.
 */
package net.soldenia.androidtv.ui.splash.login

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.activity.compose.BackHandler
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.ViewModelProvider
import app.tasks2.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.login.loginWithEvents
import app.login.observeLoginEvents
import app.login.LoginViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    // Hilt's generated base, by hand: ActivityInjector (id 11) marks the injection done once.
    var savedStateHandleHolder: SavedStateHandleHolder? = null
    @Volatile var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 11))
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
        // Releases the holder taken in onCreate; if onCreate never stored one, the safe call skips
        // this.
        savedStateHandleHolder?.clear()
    }

    /**
     * This holds the Lazy itself, so the view model is only created at the first viewModel.value,
     * inside the effect, after onCreate has prepared the holder.
     */
    val viewModel = viewModels<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        // An invalid holder gets the default creation extras here, before any view model is
        // created from them.
        if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)
        setContent { LoginScreen() }
    }

    @Composable
    fun LoginScreen() {
        var isFatalErrorVisible by remember { mutableStateOf(false) }
        // Starts true and is only handed to observeLoginEvents; nothing in this composable reads
        // it.
        val loading = remember { mutableStateOf(true) }

        // The screen composable
        AutoLoginScreen(null, { recreate() }, isFatalErrorVisible)

        // Back closes the activity instead of using the default back handling.
        BackHandler { finish() }

        LaunchedEffect(Unit) {
            // The observer subscribes before the login emits: success continues the start-up,
            // failure opens the pairing screen. Any error other than an API error is fatal.
            launch(start = CoroutineStart.UNDISPATCHED) { observeLoginEvents(this@LoginActivity, loading) }
            try {
                loginWithEvents(viewModel.value)
            } catch (e: CancellationException) {
                // Rethrown so that leaving the composition cancels the effect normally instead of
                // showing the fatal error.
                throw e
            } catch (e: Exception) {
                // Setting this recomposes AutoLoginScreen with the fatal error visible.
                isFatalErrorVisible = true
            }
        }
    }
}
