/*
 * Shows the details of one programme, named by a diffusion id extra, in Compose on top of the
 * parental-control base activity. onCreate runs the base creation and the injection holder setup
 * before setting the content, and onDestroy clears that holder; the component manager behind both
 * is built once under a lock. Two result launchers are registered at construction, and other
 * screens are opened through the shared helper, which gets every option unchanged.
 */
package net.soldenia.androidtv.ui.program

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.programs.renderContent
import app.content.MoreInformation
import events.ScreenEvent
import helpers.ActivityHelper
import app.flow.ActivityLauncher
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.parental2.ParentalActivity
import app.program2.ProgramComposeContent
import app.program2.ProgramEventCollector
import app.program2.ProgramResultListener
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import composeui.AppTheme
import app.program2.ProgramViewModel
import app.tasks2.ActivityInjector

class ProgramActivity : ParentalActivity(), ActivityLauncher, GeneratedComponentManager<Any> {
    var serviceHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked null check below sees a fully built manager from another thread.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField var injected = false

    init {
        // Injects the activity once a context is available
        addOnContextAvailableListener(ActivityInjector(this, 17))
    }

    val launcher: ActivityHelper = ActivityHelper(17)

    /**
     * Created lazily on the first read of value, through the Hilt-wrapped factory defined below.
     */
    internal val viewModel = viewModels<ProgramViewModel>()

    /**
     * Registered while the activity is constructed, as result launchers must be registered before
     * the activity is started; the two differ only in the number given to the listener.
     */
    val firstResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ProgramResultListener(this, 0)
    )
    val secondResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProgramResultListener(this, 1))

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /** Opens the details of the program [diffusionId], which its view model reads back. */
        fun createIntent(context: Context, diffusionId: String?): Intent =
            Intent(context, ProgramActivity::class.java).putExtra("DIFFUSION_ID", diffusionId)
    }

    /** The programme screen: its content, with the event section; showing it loads the programme. */
    @Composable
    fun ProgramScreen() {
        // The third argument reloads from the view model's saved state; renderContent decides when
        // it is called.
        renderContent(
            viewModel.value,
            { ProgramComposeContent(this, 1).Content(it) },
            { viewModel.value.loadFromSavedState() },
        )
    }

    /** Collects the screen's [event]s while the screen shows. */
    @Composable
    fun ProgramSection(event: ScreenEvent) {
        // Keyed on the event and the activity, so a new event object cancels the running collector
        // and starts another; the collector is invoked with the effect's coroutine scope.
        LaunchedEffect(event, this) { ProgramEventCollector(event, this@ProgramActivity)(this) }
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
     * Runs the base onCreate, then, when the holder reports itself invalid, gives it the default
     * view model creation extras; onCreate calls it before anything else.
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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun showWithOptions(
        activity: Activity,
        information: MoreInformation?,
        callbackLauncher: ActivityResultLauncher<Intent>?,
        flag: Boolean,
        extraFlag: Boolean
    ) {
        launcher.showWithOptions(activity, information, callbackLauncher, flag, extraFlag)
    }

    override fun onCreate(state: Bundle?) {
        createWithSavedStateHandleHolder(state)

        setContent { AppTheme({}) { ProgramComposeContent(this, 0).Content(null) } }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips clearing when creation failed before the holder was set.
        serviceHolder?.clear()
    }
}
