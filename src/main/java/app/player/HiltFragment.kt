/*
 * Lazily builds a Hilt fragment component and injects dependencies into one of three concrete
 * subclasses, chosen by fragmentType. On attach, an ensure method wraps the host context once, and
 * injectIfNeeded then casts the lazily created component and the fragment itself to the matching
 * concrete types before assigning fields. generatedComponent creates the FragmentComponentManager
 * under a lock. getContext and the layout inflater both expose the Hilt context wrapper. Injection
 * must follow attachment, because the component manager resolves its parent from the attached
 * host.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.channel.ChannelsComponent
import app.channel.ChannelsFragment
import app.di.FragmentComponentImpl
import app.player7.ParentalControl
import app.ui.base.FullContainerFragment
import channel.ChannelListViewModel
import channel.FavoriteChannelsEditComponent
import channel.FavoriteChannelsEditFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideMainDispatcherFactory
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ParentalTokenService
import net.soldenia.core.services.player.v2.PlayerPipManager

/**
 * Shared Hilt base for several fragments; [fragmentType] selects the concrete one:
 * 0 is [VodCatalogFragment], 1 is [ChannelsFragment], anything else is [FavoriteChannelsEditFragment].
 */
abstract class HiltFragment(@JvmField val fragmentType: Int) : FullContainerFragment<Any?>(
    // Layout resource of the concrete fragment
    when (fragmentType) {
        1 -> 2131624159
        2 -> 2131624165
        else -> 2131624195
    }
), GeneratedComponentManager<Any> {
    // Hilt wrapper around the attached context; it is created once and returned by getContext.
    // onAttach(Activity) compares its activity against the new host.
    @JvmField
    var contextWrapper: ContextWrapper? = null

    // Volatile so that the double-checked lock in generatedComponent never publishes a partly
    // built manager to another thread.
    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null

    // Captured when the wrapper is created; when true, getContext keeps returning the wrapper even
    // after the base fragment context becomes null.
    @JvmField
    var disableGetContextFix = false

    @JvmField
    val componentManagerLock: Any = Any()

    // Both onAttach overloads call injectIfNeeded, and androidx's onAttach(Context) may itself
    // invoke onAttach(Activity), so this flag keeps injection to the first call.
    @JvmField
    var injected = false

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        when (fragmentType) {
            0 -> ensureComponentManagerLegacy()
            1 -> ensureComponentManager()
            else -> ensureComponentManagerDefault()
        }
        injectIfNeeded()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // A later attach whose wrapper resolves to a different activity fails with
        // IllegalStateException, so a retained instance cannot carry a stale wrapper into a new
        // host.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        when (fragmentType) {
            0 -> ensureComponentManagerLegacy()
            1 -> ensureComponentManager()
            else -> ensureComponentManagerDefault()
        }
        injectIfNeeded()
    }

    open fun ensureComponentManager() {
        if (contextWrapper == null) {
            // super.getContext is used because the overridden getContext calls back into this
            // method.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    open fun ensureComponentManagerDefault() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    open fun ensureComponentManagerLegacy() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Field injection per subclass; each branch runs once per instance.
    fun injectIfNeeded() {
        when (fragmentType) {
            0 -> if (!injected) {
                injected = true
                // The casts assume fragmentType matches the subclass; a mismatch throws
                // ClassCastException here.
                val component = generatedComponent() as VodCatalogComponent
                val fragment = this as VodCatalogFragment
                val singletonImpl = (component as FragmentComponentImpl).singletonImpl
                fragment.playerController = singletonImpl.parentalControlProvider.get() as ParentalControl
                fragment.playerSourceBuilder = singletonImpl.createAndroidTvStore()
                // The provided instance itself is not kept
                singletonImpl.playerQualityControllerProvider.get()
                fragment.playerPipManager = singletonImpl.playerPipManagerProvider.get() as PlayerPipManager
            }
            1 -> if (!injected) {
                injected = true
                val component = generatedComponent() as ChannelsComponent
                val fragment = this as ChannelsFragment
                val singletonImpl = (component as FragmentComponentImpl).singletonImpl
                fragment.playerController = singletonImpl.parentalControlProvider.get() as ParentalControl
                fragment.playerSourceBuilder = singletonImpl.createAndroidTvStore()
                // The provided instance itself is not kept
                singletonImpl.playerQualityControllerProvider.get()
                fragment.playerPipManager = singletonImpl.playerPipManagerProvider.get() as PlayerPipManager
                // Only the channels branch also receives the parental token service.
                fragment.parentalTokenService = singletonImpl.parentalTokenServiceProvider.get() as ParentalTokenService
            }
            else -> if (!injected) {
                injected = true
                val component = generatedComponent() as FavoriteChannelsEditComponent
                val fragment = this as FavoriteChannelsEditFragment
                val fragmentImpl = component as FragmentComponentImpl
                // The component's stored fragment is handed to the view model as its first
                // constructor argument.
                val fragment2: Fragment = fragmentImpl.fragment
                val castedFragment: FavoriteChannelsEditFragment = fragment2 as FavoriteChannelsEditFragment
                // The dispatchers come from static module factory methods, not from singleton
                // providers.
                val defaultDispatcher = DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher()
                val ioDispatcher = DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher()
                val mainDispatcher = DispatchersModule_ProvideMainDispatcherFactory.provideMainDispatcher()
                val singletonImpl = fragmentImpl.singletonImpl
                val epgService: ChannelEpgService = singletonImpl.channelEpgServiceProvider.get() as ChannelEpgService
                val userRepository: UserRepository = singletonImpl.lazyBinding4.get() as UserRepository
                // Built with a direct constructor call, so every injection produces a new
                // ChannelListViewModel rather than a scoped instance.
                fragment.presenter = ChannelListViewModel(castedFragment, defaultDispatcher, ioDispatcher, mainDispatcher, epgService, userRepository)
            }
        }
    }

    // Double-checked locking: the unsynchronized read skips the lock once the manager exists, and
    // the second check inside the lock stops two threads from both creating one.
    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        // Once past the lock, the field is non-null because it is only ever assigned and never
        // cleared.
        return componentManager!!.generatedComponent()
    }

    // Returns null once the base fragment has lost its context, unless the fix is disabled.
    // Otherwise it returns the Hilt wrapper, creating it if no attach has done so yet.
    final override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        when (fragmentType) {
            0 -> ensureComponentManagerLegacy()
            1 -> ensureComponentManager()
            else -> ensureComponentManagerDefault()
        }
        return contextWrapper
    }

    // Wraps the default factory so that Hilt-annotated view models requested from this fragment
    // can be constructed.
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    // Views inflated through the returned inflater see a Hilt wrapper as their context, which lets
    // view-level injection find this fragment's component.
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        val cloneContext: ContextWrapper = FragmentComponentManager.createContextWrapper(baseInflater, this)
        return baseInflater.cloneInContext(cloneContext)
    }
}
