/*
 * Opens a multi-programme page from a deep link or an intent extra and shows it with Compose.
 * onCreate runs the base creation and the injection holder setup first, then turns the intent's
 * data path into one id extra and a play choice, and sets the content. Showing the screen loads
 * the page through the view model and collects its screen events. The component manager is built
 * once under a lock, and the saved-state holder it hands out is cleared in onDestroy.
 */
package net.soldenia.androidtv.ui.program

import activities.PibApiUserActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.program2.MultiProgramScreen
import app.content.MoreInformation
import events.ScreenEvent
import helpers.ActivityHelper
import app.flow.ActivityLauncher
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.program2.MultiProgramEventCollector
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import app.program2.ProgramEntityDispatcher
import composeui.AppTheme
import kotlinx.coroutines.launch
import program.MultiProgramResultListener
import app.program2.MultiProgramViewModel
import app.tasks2.ActivityInjector

class MultiProgramActivity : PibApiUserActivity(), ActivityLauncher, GeneratedComponentManager<Any> {
    /**
     * Set during creation from the component manager and cleared in onDestroy.
     */
    var serviceHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so a thread that sees it non-null outside the lock also sees the finished object,
     * which the double-checked locking below relies on.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField var injected = false

    init {
        // Injects the activity once a context is available
        addOnContextAvailableListener(ActivityInjector(this, 16))
    }

    val launcher: ActivityHelper = ActivityHelper(17)

    /**
     * A lazy delegate: the view model is built on the first read of value, through the factory
     * defined below, and later reads return the same instance.
     */
    internal val viewModel = viewModels<MultiProgramViewModel>()

    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MultiProgramResultListener(this, 0)
    )

    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiProgramResultListener(this, 1))
    }

    // Lazily creates the component manager with double-checked locking
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this as Activity)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Runs the base onCreate, then gives the holder the default view model creation extras when it
     * reports itself invalid; onCreate calls it before anything else.
     */
    fun createWithSavedStateHandleHolder(bundle: Bundle?) {
        super.onCreate(bundle)
        val holder = componentManager().savedStateHandleHolder
        serviceHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    /**
     * Wraps the default factory with Hilt's activity factory, so the viewModels delegate can
     * create view models that take injected arguments.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun showWithOptions(
        activity: Activity,
        information: MoreInformation?,
        callbackLauncher: ActivityResultLauncher<Intent>?,
        flag: Boolean,
        extraFlag: Boolean
    ) {
        // Passes no result launcher and false for both flags, whatever the caller gives.
        launcher.showWithOptions(activity, information, null, false, false)
    }

    override fun onCreate(state: Bundle?) {
        createWithSavedStateHandleHolder(state)

        var contentId: String? = null
        var replayCollectionId: String? = null
        var collectionId: String? = null
        // The first path segment selects the kind of id held by the second one
        val pathSegments: List<String>? = intent.data?.pathSegments
        // For a path such as /content/abc/play the segments are content, abc and play, so
        // contentId becomes abc; an unknown or missing first segment leaves all three ids null.
        when (if (pathSegments != null) pathSegments.getOrNull(0) else null) {
            "collection" -> collectionId = if (pathSegments != null) pathSegments.getOrNull(1) else null
            "content" -> contentId = if (pathSegments != null) pathSegments.getOrNull(1) else null
            "replay_collection" -> replayCollectionId = if (pathSegments != null) pathSegments.getOrNull(1) else null
        }
        // True only when a third segment equals play; /collection/x has none, so it is false.
        val isPlayAction: Boolean = ((if (pathSegments != null) pathSegments.getOrNull(2) else null) == "play")

        // The when above sets at most one id, so at most one extra is added; with none, the
        // intent's extras stay as they were.
        if (contentId != null) {
            intent.putExtra("CONTENT_ID_KEY", contentId)
        } else if (collectionId != null) {
            intent.putExtra("COLLECTION_ID_KEY", collectionId)
        } else if (replayCollectionId != null) {
            intent.putExtra("REPLAY_COLLECTION_ID_KEY", replayCollectionId)
        }

        setContent { AppTheme({}) { ProgramScreen(isPlayAction) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips clearing when creation failed before the holder was set.
        serviceHolder?.clear()
    }

    /** The multi-programme screen with its event section; showing it loads the page ([isPlayAction]: and plays it). */
    @Composable
    fun ProgramScreen(isPlayAction: Boolean) {
        MultiProgramScreen(viewModel.value) { ContentSection(viewModel.value.requestFlow) }
        // Keyed on Unit, so the load starts once when the screen enters composition and is not
        // repeated on recomposition.
        LaunchedEffect(Unit) { loadPage(isPlayAction) }
    }

    /** Collects the screen's [event]s while the screen shows. */
    @Composable
    fun ContentSection(event: ScreenEvent) {
        // Keyed on the event and the activity, so a new event object cancels the running collector
        // and starts a fresh one.
        LaunchedEffect(event, this) { MultiProgramEventCollector(event, this@MultiProgramActivity).collect() }
    }

    /**
     * Loads the page that the extras name (a content, a replay collection or a collection), in the view model's
     * scope; [selectFocus] then plays its first entry.
     */
    fun loadPage(selectFocus: Boolean) {
        val model = viewModel.value
        // The job belongs to the view model's scope rather than the composition, so leaving the
        // screen does not cancel it; the block receives all three ids and the play choice.
        model.viewModelScope.launch(
            model.defaultDispatcher,
            block = ProgramEntityDispatcher(model.contentId, model, model.replayCollectionId, model.collectionId, selectFocus),
        )
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /** Opens the multi-programme page of the content [multiProgramId], which its view model reads back. */
        fun createMultiProgramIntent(context: Context, multiProgramId: String): Intent =
            Intent(context, MultiProgramActivity::class.java).putExtra("CONTENT_ID_KEY", multiProgramId)
    }
}
