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
import app.inapppurchase.InAppPurchaseViewModel
import app.tasks2.ActivityInjector
import purchase.handlePurchaseResults
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class InAppPurchaseActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    private var stateHolder: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    @JvmField var injected: Boolean = false

    init {
        // Added in init so the injector runs when super.onCreate dispatches the context-available
        // listeners, before any injected field is read.
        addOnContextAvailableListener(ActivityInjector(this, 21))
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
        // The non-null assertion holds because the field is only ever set to a new manager and
        // never reset.
        return componentManager!!
    }

    fun setupComponent(savedInstanceState: Bundle?) {
        // super.onCreate happens here, so onCreate calls setupComponent first and must not call
        // super again.
        super.onCreate(savedInstanceState)
        val holder = getComponentManager().savedStateHandleHolder
        stateHolder = holder
        // The holder only receives the default creation extras when it reports needing them.
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        setupComponent(savedInstanceState)
        setContent {
            this.purchaseContent(hiltViewModel<InAppPurchaseViewModel>().events)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy so the holder does not retain extras past this activity.
        stateHolder?.clear()
    }

    @Composable
    fun purchaseContent(purchaseEventBus: AsSharedFlow<*>) {
        // The Unit key starts the result handler once per composition entry; leaving composition
        // cancels it.
        LaunchedEffect(Unit) {
            handlePurchaseResults(purchaseEventBus, this@InAppPurchaseActivity)
        }
    }
}
