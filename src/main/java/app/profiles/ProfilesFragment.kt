/*
 * Shows the profile-selection screen in Compose, driven by the view model's state flow. Both
 * launchers are registered in field initializers, so they exist before the fragment is created, as
 * the activity-result API requires. Taps go to the selection callback and results come back to the
 * result callbacks. Both paths lead to loadProfiles, whose new state recomposes the screen.
 */
package app.profiles

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import app.analytics.events.ProfilesEventKey
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import app.ui.content.profileSelectionScreen
import dagger.hilt.android.AndroidEntryPoint
import app.launch.AppIntents as AppHelper

@AndroidEntryPoint
class ProfilesFragment : AnalyticsFragment(), NavigationHost {
    override fun getEventKey() = ProfilesEventKey

    val profileMenuLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ProfileResultCallback(this)
    )

    val createProfileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ProfileCreatedResultCallback(this)
    )

    /**
     * The fragment stays the owner of the view model, but the view model is built with the host
     * activity's default factory.
     */
    val viewModel by viewModels<ProfilesViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private val onProfileClick = ProfileSelectionCallback(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext(), null).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Starts a load each time the view is created, so coming back to this fragment fetches
            // the list again.
            viewModel.loadProfiles()
            setContent {
                val state by viewModel.publicUiState.collectAsState()
                ProfilesContent(state)
            }
        }

    @Composable
    fun ProfilesContent(uiState: ProfilesUiState) {
        // An error takes priority over profiles. When neither is set, as in the initial state,
        // nothing is drawn.
        if (uiState.exception != null) {
            LaunchedEffect(uiState.exception) {
                context?.let {
                    // Leaves this screen first and then opens the error activity built from the
                    // exception.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    startActivity(AppHelper.createApiErrorIntent(it, uiState.exception))
                }
            }
        } else if (uiState.profiles != null) {
            profileSelectionScreen(
                profileItems = uiState.profiles,
                onBack = { activity?.apply { onBackPressedDispatcher.onBackPressed() } },
                onProfileClick = onProfileClick
            )
        }
    }
}
