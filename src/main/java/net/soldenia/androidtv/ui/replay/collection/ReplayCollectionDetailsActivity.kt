package net.soldenia.androidtv.ui.replay.collection

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.content.Intent
import app.parental2.ParentalActivity
import app.program2.MultiProgramScreen
import app.program2.MultiProgramViewModel
import app.tasks2.ActivityInjector
import composeui.AppTheme
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import helpers.ActivityHelper
import kotlinx.coroutines.launch

/**
 * The replay collection screen: the collection that REPLAY_COLLECTION_ID_KEY names, loaded by the multi-programme view
 * model. NEED_PARENTAL_CODE_KEY / PARENT_NEED_PARENTAL_CODE_KEY: the parental base keeps the code asked.
 * Hilt wiring is done by hand, as in MoreInformationActivity; ActivityInjector (id 23) sets the parental fragment.
 */
class ReplayCollectionDetailsActivity : ParentalActivity(), GeneratedComponentManager<Any> {
    var savedStateHolder: SavedStateHandleHolder? = null
    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 23))
    }

    val launcher: ActivityHelper = ActivityHelper(17)

    internal val viewModel = viewModels<MultiProgramViewModel>()

    /** Screens opened from the collection report back here; an OK result reloads the collection. */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) loadCollection()
        }

    /** Loads the collection page in the view model's scope (the default page when no id was handed in). */
    fun loadCollection() {
        val model = viewModel.value
        model.viewModelScope.launch(model.defaultDispatcher) {
            model.replayCollectionId?.let { model.loadReplayCollectionPage(it) } ?: model.loadDefaultPage()
        }
    }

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

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHolder = holder
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
        setContent {
            AppTheme({}) {
                MultiProgramScreen(viewModel.value) { }
                LaunchedEffect(Unit) { loadCollection() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHolder?.clear()
    }
}
