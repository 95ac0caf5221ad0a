package net.soldenia.androidtv.ui.program

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.programs.ContentScreen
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
import app.program2.ProgramScreenLambda
import app.program2.ProgramViewModel
import app.tasks2.ActionTask
import app.tasks2.ActivityInjector
import updates.ScopeUpdate

/**
 * Program detail screen. Unlike MultiProgramActivity it reads no deep link and forwards launch
 * options unchanged.
 */
class ProgramActivity : ParentalActivity(), ActivityLauncher, GeneratedComponentManager<Any> {
    var serviceHolder: SavedStateHandleHolder? = null

    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    var injected = false

    init {
        // Injects the activity once a context is available
        addOnContextAvailableListener(ActivityInjector(this, 17))
    }

    val launcher: ActivityHelper = ActivityHelper(17)

    internal val viewModel by viewModels<ProgramViewModel>()

    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ProgramResultListener(this, 0)
    )
    /**
     * A second launcher with its own listener index, so both kinds of result can be told apart.
     */
    val secondResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProgramResultListener(this, 1))

    companion object {
        const val DEFAULT_FLAG: Int = 0

        /** Opens the details of the program [diffusionId], which its view model reads back. */
        fun createIntent(context: Context, diffusionId: String?): Intent =
            Intent(context, ProgramActivity::class.java).putExtra("DIFFUSION_ID", diffusionId)
    }

    // Compiled composable: renders the program content
    fun InnerProgramSection(changed: Int, composer: c0.n) {
        composer.V(-804272178)
        // Only one tracked argument here: 4 if this changed, otherwise 2.
        val dirty = (if (composer.i(this)) 4 else 2) or changed
        // (dirty and 3) equals 2 only when this is unchanged and bit 0 is clear.
        if (composer.K(dirty and 1, (dirty and 3) != 2)) {
            val value = viewModel
            val content = k0.c_2.e(-1179537900, composer, ProgramComposeContent(this, 1))
            val invalid = composer.i(this)
            var onAction = composer.H()
            // The action is cached across recompositions and rebuilt only when this changes or
            // nothing is stored yet.
            if (invalid || onAction === c0.j_2.a) {
                onAction = { viewModel.onScheduleClicked() }
                composer.e0(onAction)
            }
            ContentScreen.renderContent(
                value,
                content,
                onAction as D9.a_2<*>,
                0f,
                composer,
                48
            )
        } else {
            composer.N()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ProgramScreenLambda(this, changed)
        }
    }

    // Compiled composable: launches an effect collecting the given event
    fun ProgramSection(event: ScreenEvent, composer: c0.n, changed: Int) {
        composer.V(-991183096)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.i(event)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(this)) 32 else 16)
        }
        // Same bit layout as ContentSection in MultiProgramActivity: 6 tracks event and 0x30
        // tracks this, and 18 means both are unchanged.
        if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
            val key = o9.A_2.a
            val invalid = composer.i(event) or composer.i(this)
            var block = composer.H()
            if (invalid || block === c0.j_2.a) {
                block = ProgramEventCollector(event, this, null)
                composer.e0(block)
            }
            c0.b_2.f(block as D9.n<*, *, *>, composer, key)
        } else {
            composer.N()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ScopeUpdate(this, event, changed, 7)
        }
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
        // All caller options, including the result launcher, are passed through as given.
        launcher.showWithOptions(activity, information, callbackLauncher, flag, extraFlag)
    }

    override fun onCreate(state: Bundle?) {
        createWithSavedStateHandleHolder(state)

        h.c_2.a(
            this,
            k0.b_2(
                932882958,
                ProgramScreenLambda(this),
                true
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call because serviceHolder stays null if createWithSavedStateHandleHolder never
        // ran.
        serviceHolder?.clear()
    }
}
