/*
 * Shows the store's subscription offers in Compose and forwards purchase results to this activity,
 * using the same hand-wired Hilt component setup as the free TV purchase screen. onCreate runs
 * setupComponent (the superclass onCreate plus the SavedStateHandleHolder) before setContent, and
 * onDestroy clears the holder. Inside the content, purchaseContent starts handlePurchaseResults on
 * the view model's events for as long as it is composed. offersContent, wrapped in AppTheme,
 * renders the view model's state through subscriptionPrompt. Both hiltViewModel calls resolve
 * against the activity's view model store with the same type, so they share one
 * InAppPurchaseViewModel.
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
import app.inapppurchase.InAppPurchaseViewModel
import app.inapppurchase.InAppOffer
import app.inapppurchase.InAppPurchaseAction
import app.inapppurchase.Ready
import app.purchase2.subscriptionPrompt
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import composeui.AppTheme
import app.tasks2.ActivityInjector
import purchase.handlePurchaseResults
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class InAppPurchaseActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    private var stateHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so the unlocked check in getComponentManager sees a manager created on another
     * thread; creation itself happens under componentLock.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()
    @JvmField var injected: Boolean = false

    init {
        // Registered in the initializer so the injector runs as soon as the context is available,
        // during the superclass onCreate.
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
        return componentManager!!
    }

    fun setupComponent(savedInstanceState: Bundle?) {
        // This is where the superclass onCreate runs, so onCreate must go through this method
        // rather than call super itself.
        super.onCreate(savedInstanceState)
        val holder = getComponentManager().savedStateHandleHolder
        stateHolder = holder
        // Only an invalid holder receives the default view model creation extras.
        if (holder.isInvalid) {
            holder.setExtras(defaultViewModelCreationExtras)
        }
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    /**
     * Hilt's activity factory builds Hilt view models and defers any others to the superclass
     * factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        setupComponent(savedInstanceState)
        setContent {
            // The result handler is composed first and the themed offers after it; both read the
            // same activity-scoped view model.
            this.purchaseContent(hiltViewModel<InAppPurchaseViewModel>().events)
            AppTheme({}) { offersContent(hiltViewModel()) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stateHolder?.clear()
    }

    @Composable
    fun purchaseContent(purchaseEventBus: AsSharedFlow<*>) {
        // Keyed on Unit, handlePurchaseResults is started once per composition and is cancelled
        // when the content leaves composition.
        LaunchedEffect(Unit) {
            handlePurchaseResults(purchaseEventBus, this@InAppPurchaseActivity)
        }
    }

    /**
     * The store's offers once they are linked to their plans (Ready; the prompt without them while they load): each
     * offer's Subscribe asks the store for it; kind 0 of [InAppPurchaseAction] manages the subscription, kind 1 closes.
     */
    @Composable
    fun offersContent(viewModel: InAppPurchaseViewModel) {
        // Any state other than Ready, such as while loading, gives null here, so the prompt gets
        // an empty instruction, null offers and no progress flag.
        val ready = viewModel.stateFlow.collectAsState().value as? Ready
        // The offers are cast unchecked to List<InAppOffer>; a null state passes null straight
        // through.
        @Suppress("UNCHECKED_CAST")
        subscriptionPrompt(
            ready?.instruction?.resolve(LocalContext.current).orEmpty(),
            ready?.offers as List<InAppOffer>?,
            ready?.subscriptionInProgress == true,
            false,
            { offer -> viewModel.startPurchase(this, offer.productId, false) },
            { InAppPurchaseAction(this, 0).invoke() },
            { InAppPurchaseAction(this, 1).invoke() },
        )
    }
}
