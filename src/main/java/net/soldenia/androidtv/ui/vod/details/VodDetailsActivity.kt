/*
 * Hosts the VOD details page as a Compose screen backed by a PageViewModel, and builds its
 * component manager lazily so that Hilt can supply the view-model factory. onCreate first prepares
 * the saved-state holder. It then copies a VOD id from the launching link into the intent extras
 * and sets ContentScreen as the content. ContentScreen hands each event source back to
 * ObserveEvents, which passes it to handleEvents with this activity. The result launcher refreshes
 * the view model whenever a launched activity returns, and onDestroy clears the holder that
 * onCreate stored.
 */
package net.soldenia.androidtv.ui.vod.details

import androidx.lifecycle.ViewModelProvider
import app.tasks2.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.parental2.ParentalActivity
import dagger.hilt.android.AndroidEntryPoint
import events.ScreenEvent
import launcher.DefaultActivityLauncher
import app.flow.ActivityLauncher
import app.programs.ContentScreen
import app.home.PageViewModel
import helpers.ActivityHelper

@AndroidEntryPoint
class VodDetailsActivity : ParentalActivity(), ActivityLauncher by DefaultActivityLauncher(17),
    GeneratedComponentManager<Any> {
    // Hilt's wiring, as the other parental activities hold it: ActivityInjector id 27 sets the parental fragment.
    @JvmField @Volatile var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    @JvmField var injected: Boolean = false
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    init {
        addOnContextAvailableListener(ActivityInjector(this, 27))
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked null test see a manager that
     * another thread has already published. The second test inside the lock stops two threads from
     * each building one.
     */
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = ActivityComponentManager(this)
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    /**
     * Wraps the default factory, so the view model obtained through viewModels() below is built by
     * Hilt's activity factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /** Opens the error screens and messages of the page's events. */
    val navigator = ActivityHelper(17)

    /**
     * Created on first access. Its creation extras are the same defaultViewModelCreationExtras
     * that onCreate may hand to the saved-state holder.
     */
    internal val viewModel: PageViewModel by viewModels(extrasProducer = { defaultViewModelCreationExtras })

    /** Opens the player, whose return reloads the page. */
    val resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Registering in the constructor meets the rule that result callers must be registered before
     * the activity is started. The callback ignores the result code and data and always refreshes.
     */
    init {
        resultLauncher = registerForActivityResult(StartActivityForResult()) { viewModel.refresh() }
    }

    @Composable
    fun Content() {
        // onBacked closes the page by finishing the activity, and each event source the screen
        // produces is routed to ObserveEvents.
        ContentScreen(
            model = viewModel,
            onResultComposable = { eventSource -> ObserveEvents(eventSource) },
            onBacked = { finish() },
            0f
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = getComponentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        // Only an invalid holder is given the default creation extras; a valid one keeps what it
        // already has.
        if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)
        // A link's VOD id (the TV home's oqee://vod?VOD_ID_KEY=<id>) is the page's argument, as an extra is.
        intent.data?.getQueryParameter("VOD_ID_KEY")?.let { intent.putExtra("VOD_ID_KEY", it) }
        // Content is set after the query parameter has been copied, so VOD_ID_KEY is already in
        // the intent before anything is composed.
        setContent {
            Content()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A safe call is used because the holder is only set once onCreate gets past
        // super.onCreate.
        savedStateHandleHolder?.clear()
    }

    @Composable
    fun ObserveEvents(eventSource: ScreenEvent) {
        // Launch effect so run just once when Composable is added
        LaunchedEffect(Unit) {
            // Keyed on Unit, the effect is not relaunched on recomposition, and its coroutine is
            // cancelled when ObserveEvents leaves the composition.
            eventSource.handleEvents(this@VodDetailsActivity)
        }
    }
}
