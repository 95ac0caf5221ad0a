/*
 * Shows the newsletter screen in Compose and sets up Hilt by hand. A listener registered at
 * construction runs the injection. A lazily built component manager supplies the generated
 * component and the SavedStateHandleHolder. Hilt's activity factory wraps the default view model
 * factory. onCreate stores the holder, and onDestroy clears it.
 */
package net.soldenia.androidtv.ui.splash.newsletter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.ViewModelProvider
import app.tasks2.ActivityInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager

@AndroidEntryPoint
class NewsletterActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    // Hilt's generated base, by hand: ActivityInjector (id 14) marks the injection done once.
    var savedStateHandleHolder: SavedStateHandleHolder? = null
    /**
     * Volatile so that the unlocked null check in componentManager() sees a manager fully built by
     * another thread.
     */
    @Volatile var componentManager: ActivityComponentManager? = null
    val componentLock: Any = Any()
    @JvmField var injected = false

    init {
        // Context-available listeners fire inside super.onCreate, so injection is done before the
        // rest of onCreate runs.
        addOnContextAvailableListener(ActivityInjector(this, 14))
    }

    /**
     * Double-checked locking: the manager is built at most once, and only the first callers pay
     * for the lock.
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
        savedStateHandleHolder?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = componentManager().savedStateHandleHolder
        savedStateHandleHolder = holder
        // An invalid holder gets the default creation extras, so view models that need a
        // SavedStateHandle can be created.
        if (holder.isInvalid) holder.setExtras(defaultViewModelCreationExtras)

        setContent { app.newsletter.NewsletterScreen() }
    }
}
