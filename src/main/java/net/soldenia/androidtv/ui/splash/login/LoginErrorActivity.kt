/*
 * Shows the login error screen for an error passed in the launching intent. It reads an
 * ApiException and an OqeeError from the intent extras, hands both to the view model, and renders
 * the ErrorContent that the view model publishes. Hilt injection is wired by hand: the
 * ActivityInjector registered in init injects once the context is available, and
 * componentManager() builds the component lazily under a lock. onCreate prepares the
 * SavedStateHandleHolder before the view model's first use, which is the handleError call. Any
 * event on the view model's event flow finishes the activity.
 */
package net.soldenia.androidtv.ui.splash.login

import kotlinx.coroutines.flow.SharedFlow
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.ViewModelProvider
import app.tasks2.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import singleton.ErrorContent
import app.login.LoginErrorViewModel
import app.ui.model.UiResultState.Success
import app.ui.model.UiResultState
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError

@AndroidEntryPoint
class LoginErrorActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    // Hilt's generated base, by hand: ActivityInjector (id 13) marks the injection done once.
    var savedStateHandleHolder: SavedStateHandleHolder? = null
    @Volatile var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 13))
    }

    /**
     * The manager is built at most once. Callers after the first skip the lock, and the recheck
     * under componentLock stops a second manager from being built during a race.
     */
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
        // Releases the holder stored in onCreate, if there is one.
        savedStateHandleHolder?.clear()
    }

    private val errorMapper: (Throwable) -> Throwable = { it }

    private val viewModel by viewModels<LoginErrorViewModel>()

    /**
     * Uses the typed lookup from API 33 (TIRAMISU) onward, and below that a deprecated lookup with
     * a safe cast. It returns null when the extra under API_EXCEPTION_KEY is absent or, below API
     * 33, has another type.
     */
    fun getApiException(): ApiException? {
        val intent = intent
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("API_EXCEPTION_KEY", ApiException::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("API_EXCEPTION_KEY") as? ApiException
        }
    }

    /**
     * Same lookup as getApiException, for the OqeeError stored under OQEE_ERROR_KEY.
     */
    fun getOqeeError(): OqeeError? {
        val intent = intent
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("OQEE_ERROR_KEY", OqeeError::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("OQEE_ERROR_KEY") as? OqeeError
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)

        // First access to the lazy view model, which happens after the holder setup above; either
        // error passed to it may be null.
        viewModel.handleError(this, getApiException(), getOqeeError())
        setContent {
            LoginErrorObserver(viewModel.eventFlow)
            LoginErrorContent(viewModel.uiStateFlow.collectAsState().value)
        }
    }

    @Composable
    fun LoginErrorContent(data: UiResultState<*>) {
        // Nothing is drawn until the state is Success. Its data is cast to ErrorContent without a
        // check, so any other payload throws ClassCastException.
        if (data is Success<*>) {
            val info = data.data as ErrorContent
            val title = info.title?.resolve(LocalContext.current)
            // A missing message or subtitle becomes an empty string, while a missing title stays
            // null and is passed on as null.
            val message = info.message?.resolve(LocalContext.current) ?: ""
            val details = info.subtitle?.resolve(LocalContext.current) ?: ""
            // Shared error screen composable; the first parameter keeps its default
            LoginErrorScreen(null, info.buttons, message, title, details)
        }
    }

    @Composable
    fun LoginErrorObserver(events: SharedFlow<*>) {
        // Keyed on Unit, so collection starts once for this composition and is cancelled when it
        // leaves.
        LaunchedEffect(Unit) {
            // Every emitted event finishes the activity, whatever its value.
            events.collect { finish() }
        }
    }
}
