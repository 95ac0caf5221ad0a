package net.soldenia.androidtv.ui.program

import activities.PibApiUserActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.programs.ProgramComposables
import app.content.MoreInformation
import events.ScreenEvent
import helpers.ActivityHelper
import app.flow.ActivityLauncher
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import app.program2.MultiProgramEventCollector
import app.program2.MultiProgramLambda
import app.program2.MultiProgramLaunchCoroutine
import program.MultiProgramResultListener
import app.program2.MultiProgramViewModel
import app.tasks2.ActivityInjector
import tasks.ComposableTask
import updates.ScopeUpdate

/**
 * Turns a deep-link path into one id extra on the intent and a play flag, then shows the
 * multi-program screen.
 */
class MultiProgramActivity : PibApiUserActivity(), ActivityLauncher, GeneratedComponentManager<Any> {
    var serviceHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so a thread reading outside the lock sees a fully assigned manager, not a stale
     * null.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    var injected = false

    init {
        // Injects the activity once a context is available
        addOnContextAvailableListener(ActivityInjector(this, 16))
    }

    val launcher: ActivityHelper = ActivityHelper(17)

    internal val viewModel by viewModels<MultiProgramViewModel>()

    /**
     * Launchers are registered during construction because the activity-result API only accepts
     * registration before the activity reaches STARTED.
     */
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

    fun createWithSavedStateHandleHolder(bundle: Bundle?) {
        super.onCreate(bundle)
        val holder = componentManager().savedStateHandleHolder
        // Kept so onDestroy can clear the holder's c field; it stays null if onCreate never ran.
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
        // Always passes no result launcher and both flags false, whatever the caller supplied.
        launcher.showWithOptions(activity, information, null, false, false)
    }

    override fun onCreate(state: Bundle?) {
        createWithSavedStateHandleHolder(state)

        var contentId: String? = null
        var replayCollectionId: String? = null
        var collectionId: String? = null
        // The first path segment selects the kind of id held by the second one
        val pathSegments: List<String>? = intent.data?.pathSegments
        // Example: path /content/42/play gives contentId "42" and isPlayAction true. An unknown or
        // missing first segment leaves all three ids null, so no extra is written.
        when (if (pathSegments != null) pathSegments.getOrNull(0) else null) {
            "collection" -> collectionId = if (pathSegments != null) pathSegments.getOrNull(1) else null
            "content" -> contentId = if (pathSegments != null) pathSegments.getOrNull(1) else null
            "replay_collection" -> replayCollectionId = if (pathSegments != null) pathSegments.getOrNull(1) else null
        }
        // True only when the third segment is exactly "play", whichever kind of id came before it.
        val isPlayAction: Boolean = ((if (pathSegments != null) pathSegments.getOrNull(2) else null) == "play")

        // The when block assigns at most one id, so at most one extra is written. The id is put
        // back on the intent before the content is set, so later reads of the intent see it.
        if (contentId != null) {
            intent.putExtra("CONTENT_ID_KEY", contentId)
        } else if (collectionId != null) {
            intent.putExtra("COLLECTION_ID_KEY", collectionId)
        } else if (replayCollectionId != null) {
            intent.putExtra("REPLAY_COLLECTION_ID_KEY", replayCollectionId)
        }

        h.c_2.a(
            this,
            k0.b_2(
                567987666,
                MultiProgramLambda(this, isPlayAction),
                true
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceHolder?.clear()
    }

    // Compiled composable: shows the screen and launches an effect keyed on Unit
    fun ProgramScreen(isPlayAction: Boolean, composer: c0.n, changed: Int) {
        composer.V(-2092107885)
        // Bit 2 or 4 marks isPlayAction as unchanged or changed, and bit 16 or 32 does the same
        // for this activity. Example: both unchanged gives 2 | 16 = 18.
        val dirty = (if (composer.h(isPlayAction)) 4 else 2) or changed or (if (composer.i(this)) 32 else 16)
        // (dirty and 0x13) equals 18 only when both unchanged bits are set and bit 0 is clear.
        if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
            ProgramComposables.MultiProgramContent(
                viewModel,
                k0.c_2.e(1884769910, composer, ComposableTask(this, 20)),
                composer,
                48
            )
            val key = o9.A_2.a
            // (dirty and 0xe) == 4 means isPlayAction changed, so the stored block is replaced
            // whenever either argument changes.
            val invalid = composer.i(this) or ((dirty and 0xe) == 4)
            var block = composer.H()
            if (invalid || block === c0.j_2.a) {
                block = MultiProgramLaunchCoroutine(this, isPlayAction, null)
                composer.e0(block)
            }
            c0.b_2.f(block as D9.n<*, *, *>, composer, key)
        } else {
            composer.N()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = MultiProgramLambda(this, isPlayAction, changed)
        }
    }

    // Compiled composable: launches an effect collecting the given event
    fun ContentSection(event: ScreenEvent, composer: c0.n, changed: Int) {
        composer.V(1127838284)
        var dirty: Int
        // When bits 1-2 of changed are both 0, the caller gave no status for event, so it is
        // checked here. Otherwise changed is trusted as is.
        if ((changed and 6) == 0) {
            dirty = (if (composer.i(event)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Same rule for bits 4-5, which track this activity.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.i(this)) 32 else 16)
        }
        if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
            val key = o9.A_2.a
            // Here the rebuild test asks the composer directly rather than reading dirty.
            val invalid = composer.i(event) or composer.i(this)
            var block = composer.H()
            if (invalid || block === c0.j_2.a) {
                block = MultiProgramEventCollector(event, this, null)
                composer.e0(block)
            }
            c0.b_2.f(block as D9.n<*, *, *>, composer, key)
        } else {
            composer.N()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ScopeUpdate(this, event, changed, 6)
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
