/*
 * Hosts the profile editing menu as Compose content, inside a fragment that builds its own Hilt
 * component and context wrapper. The profile arrives serialized in the arguments and is pushed
 * into ProfileMenuViewModel. A local copy of it is kept in step after renames and avatar edits.
 * Screen actions reach the view model through ProfileMenuLauncher and the lambdas passed to
 * ProfileEditScreen. The view model's events come back to onEvent, which shows toasts or puts a
 * delete screen into the host ProfileMenuActivity. Back and the close action both go through
 * close, which returns RESULT_OK with whether the profile changed.
 */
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.material3.Surface
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResult
import android.content.Intent
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.update
import actions.ActionsParser
import app.error.ErrorMapper
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.events.EventKey
import app.profile.ProfileItem
import app.profile.create.ProfileScenario
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class ProfileMenuFragment : AnalyticsFragment(), NavigationHost, GeneratedComponentManager<Any> {
    /**
     * Registered as a field initializer so it exists before the fragment is created. Its results
     * go to onAgeAndAvatarResult.
     */
    private val resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAgeAndAvatarResult(it) }
    val viewModel: ProfileMenuViewModel by viewModels()
    /**
     * Set only in onCreate from the arguments. ProfileMenuLauncher, onEvent and the avatar flow
     * read it later, and renames and avatar edits replace it with copies.
     */
    lateinit var profile: ProfileItem
    /**
     * Context wrapper carrying the Hilt component. ensureComponentManager creates it once, and
     * getContext returns it.
     */
    private var componentManager: ContextWrapper? = null
    private val componentLock: Any = Any()
    /**
     * Volatile so the double-checked creation in generatedComponent hands a fully built manager to
     * other threads.
     */
    @Volatile private var componentHolder: FragmentComponentManager? = null
    /**
     * True when the get-context fix is disabled. getContext then returns the wrapper even when the
     * base context is gone.
     */
    private var contextInjected: Boolean = false
    /**
     * Makes the component lookup in either onAttach run only once per fragment instance.
     */
    private var injected: Boolean = false
    override fun getEventKey(): EventKey? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()

        if (!injected) {
            injected = true
            generatedComponent() as ProfileMenuFragmentInjector
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val manager = componentManager
        // Fails if the fragment is attached again to an activity other than the one its wrapper
        // was built for.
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
        if (componentManager == null) {
            // Wraps the base context only on the first call, so later attaches reuse the same
            // wrapper.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        if (componentHolder == null) {
            synchronized(componentLock) {
                if (componentHolder == null) {
                    componentHolder =
                            FragmentComponentManager(this)
                }
            }
        }
        // Non-null here, because the block above sets it whenever it was null.
        return componentHolder!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // When detached, it returns null unless the get-context fix is disabled.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        ensureComponentManager()

        return componentManager
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // Makes viewModels() go through Hilt's fragment factory, which falls back to the default
        // one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // API 33 and later use the typed getSerializable. Older versions use the untyped call
            // with a safe cast, so a wrong type gives null either way.
            val profileObject =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable(PROFILE_DATA_ARG, ProfileItem::class.java)
                } else {
                    @Suppress("DEPRECATION") getSerializable(PROFILE_DATA_ARG) as? ProfileItem
                }

            if (profileObject != null) {
                profile = profileObject
                with(viewModel) { updateProfileName(profile, false) }
                // Because run is inline, this return leaves onCreate itself. The finish below
                // therefore runs only when the argument is missing or is not a ProfileItem.
                return
            }
        }

        activity?.finish()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it follows the
        // fragment's view and not the fragment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(
                { composeui.AppTheme({}) { ProfileMenuContent() } }
        )
    }

    /** The profile menu over the view model's state; Back leaves it as its Back button does. */
    @Composable
    fun ProfileMenuContent() {
        // Recomposes the screen each time the view model's state flow emits.
        val uiState = viewModel.uiStateFlow.collectAsState()
        Surface {
            ProfileEditScreen(
                    uiState.value.profileName.orEmpty(),
                    uiState.value.avatarUrl.orEmpty(),
                    uiState.value.avatarBackgroundColor,
                    { name -> viewModel.uiState.update { it.copy(profileName = name) } },
                    ProfileMenuLauncher(this, 0),
                    { onUpdateAgeAndAvatar() },
                    { close() },
                    ProfileMenuLauncher(this, 1),
            )
        }
        BackHandler { close() }
        // Keyed on Unit, so event collection starts once when the content enters composition and
        // stops when it leaves.
        LaunchedEffect(Unit) { viewModel.events.collect { onEvent(it) } }
    }

    /** Opens the age and avatar edition of this profile; its result comes back to [onAgeAndAvatarResult]. */
    private fun onUpdateAgeAndAvatar() {
        resultLauncher.launch(
                Intent(requireContext(), CreateProfileActivity::class.java)
                        .putExtra("PROFILE_ID_KEY", profile.id)
                        .putExtra("PROFILE_KEY", profile)
                        .putExtra("SCENARIO_KEY", ProfileScenario.EDIT_AVATAR)
        )
    }

    /** A saved avatar edition (all its avatar extras given) changes this profile and marks it changed. */
    private fun onAgeAndAvatarResult(result: ActivityResult) {
        val data = result.data
        // A cancelled result or one without data leaves the profile as it is.
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        // All three extras are required. If any one is missing, the whole result is ignored.
        val avatarUrl = data.getStringExtra("AVATAR_URL_KEY") ?: return
        val avatarColor = data.getStringExtra("AVATAR_COLOR_KEY") ?: return
        val avatarTone = data.getStringExtra("AVATAR_TONE_KEY") ?: return
        profile = profile.copy(url = avatarUrl, avatarColor = avatarColor, avatarTone = avatarTone)
        viewModel.updateProfileName(profile, true)
    }

    /** Closes the menu with RESULT_OK and whether the profile changed (as ProfileChangedCallback does). */
    private fun close() {
        // If the host is not a ProfileMenuActivity, nothing happens and the menu stays open.
        val menuActivity = activity as? ProfileMenuActivity ?: return
        // Reports profileChanged as it stands at the moment of closing.
        menuActivity.setResult(Activity.RESULT_OK, Intent().putExtra("PROFILE_CHANGED_KEY", viewModel.uiStateFlow.value.profileChanged))
        menuActivity.finish()
    }

    /** The view model's one-shot events: toasts, and the delete screens of the profile menu's activity. */
    private fun onEvent(event: ProfileMenuEvent) {
        // Events that arrive while the fragment has no context are dropped.
        val context = context ?: return
        when (event) {
            is NameChangeSuccess -> {
                // Keeping the local copy current means a later delete screen shows the new name.
                // It also means a later avatar edit copies the new name, not the old one.
                profile = profile.copy(name = event.newName)
                ActionsParser.showToast(context, R.string.profile_renamed_toast, true)
            }
            is ProfileMenuEvent.ErrorEvent -> ActionsParser.showMessage(context, ErrorMapper.toErrorMessage(event.error))
            ProfileMenuEvent.CurrentProfileNotDeleted ->
                (activity as? ProfileMenuActivity)?.showFragment(ProfileDeleteErrorFragment())
            is ProfileMenuEvent.ProfileDeletionAsked ->
                (activity as? ProfileMenuActivity)?.showFragment(
                        ProfileDeleteFragment().apply { arguments = bundleOf("PROFILE_ID_ARG" to event.profileId, "PROFILE_NAME_ARG" to profile.name) }
                )
            // The profile no longer exists, so after the toast the menu closes with its current
            // result.
            ProfileMenuEvent.ProfileNotFoundEvent -> {
                ActionsParser.showToast(context, R.string.profile_not_found_content, false)
                close()
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val cloneInContext = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get the same kind of Hilt context wrapper that getContext returns.
        val fragmentComponentManager = FragmentComponentManager.createContextWrapper(cloneInContext, this)
        return cloneInContext.cloneInContext(fragmentComponentManager)
    }

    companion object {
        const val PROFILE_DATA_ARG = "PROFILE_DATA_ARG"
    }
}
