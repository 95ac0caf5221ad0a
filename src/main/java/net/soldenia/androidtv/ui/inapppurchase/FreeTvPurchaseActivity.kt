/*
 * Hosts a Compose purchase screen backed by a Hilt view model, and wires Hilt's activity component
 * by hand. onCreate first calls setupComponent, which runs the superclass onCreate and prepares
 * the SavedStateHandleHolder, and only then builds the content with setContent. onDestroy clears
 * the holder again. hiltViewModel resolves the view model through the overridden default factory.
 * The view model's events flow is collected by collectPurchaseEvents inside a LaunchedEffect for
 * as long as the content stays composed.
 */
package net.soldenia.androidtv.ui.inapppurchase

import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.ActivityComponentManager
import kotlinx.coroutines.flow.SharedFlow as AsSharedFlow
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import app.inapppurchase.FreeTvPurchaseViewModel
import app.tasks2.ActivityInjector
import app.inapppurchase.FreeTvPurchaseEvent
import app.inapppurchase.collectPurchaseEvents
import app.inapppurchase.refreshSubscription
import app.purchase2.FreeTvPurchaseScreen
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import event.SingleEvent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class FreeTvPurchaseActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    private var stateHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked first check in getComponentManager sees a manager published by
     * another thread, while componentLock ensures only one is ever created.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock: Any = Any()
    @JvmField var injected: Boolean = false

    init {
        // The injector runs once the activity's context becomes available, which happens during
        // the superclass onCreate that setupComponent triggers.
        addOnContextAvailableListener(ActivityInjector(this, 20))
    }

    // Double-checked lazy creation of the component manager
    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    fun setupComponent(savedInstanceState: Bundle?) {
        // The superclass onCreate is called here, so onCreate calls setupComponent instead of
        // super; the context-available listeners, the injector included, fire during this call.
        super.onCreate(savedInstanceState)
        val holder = getComponentManager().savedStateHandleHolder
        stateHolder = holder
        // Only an invalid holder is given the activity's default view model creation extras; a
        // valid one keeps what it already has.
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * Wraps the default factory so Hilt view models, such as the one hiltViewModel asks for, are
     * built by Hilt, with the superclass factory as the fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        setupComponent(savedInstanceState)
        setContent {
            val viewModel = hiltViewModel<FreeTvPurchaseViewModel>()
            // Refresh looks the subscription up again (its event closes the screen or tells it failed); Maybe later
            // closes it cancelled.
            FreeTvPurchaseScreen(
                intent.getBooleanExtra("FROM_CONSENTS_CODE_KEY", false),
                { viewModel.viewModelScope.launch { refreshSubscription(viewModel) } },
                { setResult(RESULT_CANCELED); finish() },
            )
            purchaseContent(viewModel.events)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder is null only if setupComponent never ran.
        stateHolder?.clear()
    }

    @Composable
    fun purchaseContent(events: AsSharedFlow<SingleEvent<FreeTvPurchaseEvent>>) {
        // Keyed on Unit, the collection starts once when first composed and is cancelled when the
        // content leaves composition; recomposition does not restart it.
        LaunchedEffect(Unit) {
            collectPurchaseEvents(events, this@FreeTvPurchaseActivity)
        }
    }
}
