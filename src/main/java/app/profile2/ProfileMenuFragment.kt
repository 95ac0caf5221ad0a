package app.profile2

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.events.EventKey
import app.callbacks2.CallbackAdapter
import app.profile.ProfileItem
import app.settings.compose.ComposeLambda
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hosts the profile menu in Compose, with Hilt injection wired by hand through
 * FragmentComponentManager.
 */
class ProfileMenuFragment : AnalyticsFragment(), NavigationHost, GeneratedComponentManager<Any> {
    private val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this, 19))
    val viewModel: ProfileMenuViewModel by viewModels()
    lateinit var profile: ProfileItem
    private var componentManager: ContextWrapper? = null
    private val componentLock: Any = Any()
    @Volatile private var componentHolder: FragmentComponentManager? = null
    private var contextInjected: Boolean = false
    private var injected: Boolean = false
    override fun getEventKey(): EventKey? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()

        // Both onAttach overloads can run for one attach; the flag makes injection happen only
        // once.
        if (!injected) {
            injected = true
            generatedComponent() as ProfileMenuFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val manager = componentManager
        // Passes on first attach or when the same activity returns, because the wrapper built
        // earlier stays bound to its first context.
        Preconditions.checkState(
                manager == null || FragmentComponentManager.findActivity(manager) === activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        )
        ensureComponentManager()

        if (!injected) {
            injected = true
            generatedComponent() as ProfileMenuFragmentInjector
        }
    }

    private fun ensureComponentManager() {
        // The wrapper is built once and then reused by getContext and the onAttach calls.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // getContext reads this flag to decide whether a detached fragment still returns the
            // wrapper.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking. The @Volatile field means a second thread sees the fully built
        // manager.
        if (componentHolder == null) {
            synchronized(componentLock) {
                if (componentHolder == null) {
                    componentHolder =
                            FragmentComponentManager(this)
                }
            }
        }
        return componentHolder!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Once detached, this returns null like a plain fragment unless the get-context fix is
        // disabled.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        ensureComponentManager()

        return componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Wraps the default factory so view models such as ProfileMenuViewModel are created
        // through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            val profileObject =
                if (Build.VERSION.SDK_INT >= 33) {
                    getSerializable(PROFILE_DATA_ARG, ProfileItem::class.java)
                } else {
                    @Suppress("DEPRECATION") getSerializable(PROFILE_DATA_ARG) as? ProfileItem
                }

            if (profileObject != null) {
                profile = profileObject
                with(viewModel) { updateProfileName(profile, false) }
                // Returning here skips the finish below; reaching it means the argument was
                // usable.
                return
            }
        }

        // A missing or wrongly typed argument closes the activity, since profile stays
        // uninitialised and any later read would throw.
        activity?.finish()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(
                composableLambdaInstance(
                        -1531107154,
                        true,
                        ComposeLambda(12, this@ProfileMenuFragment, this)
                ) as @Composable () -> Unit
        )
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val cloneInContext = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with this inflater get the Hilt wrapper as their context.
        val fragmentComponentManager = FragmentComponentManager.createContextWrapper(cloneInContext, this)
        return cloneInContext.cloneInContext(fragmentComponentManager)
    }

    companion object {
        const val PROFILE_DATA_ARG = "PROFILE_DATA_ARG"
    }
}
