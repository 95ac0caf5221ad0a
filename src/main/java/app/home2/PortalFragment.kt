/*
 * Shows one portal's page in Compose, with the portal id read from the fragment arguments.
 * onViewCreated starts the view model's load with flags from the arguments and the device type,
 * and the screen redraws from the view model's state flow. One-off events go the other way: a
 * splash screen goes back to the view model, an error becomes a message, and a parental code
 * request restarts the activity. Search replaces this fragment on the back stack.
 */
package app.home2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.player.VodItemClickHandler
import app.player.VodItemOrigin
import app.ui.showMessage
import app.ui.base.AnalyticsFragment
import composeui.AppTheme
import app.device.DpConverter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.vod.partner.VodPartnerHomeActivity
import net.soldenia.core.repository.model.SplashscreenData

@AndroidEntryPoint
class PortalFragment: AnalyticsFragment(), VodItemOrigin {

    /**
     * The view model is stored with this fragment; only its factory comes from the activity.
     */
    private val viewModel: VodViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /** A tile's click opens its item (its partner's page, group, grid or details). */
    private val itemClickHandler = VodItemClickHandler(this, 1)

    /**
     * This is null until the loaded state has a provider, and it is read again on every access.
     */
    override val service: String? get() = viewModel.state.value.provider?.id

    override val preferences: String? get() = getPortalId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, which
            // also cancels the event collection below.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CollectEvents(viewModel.events, viewModel::onSplashScreen)
                val state by viewModel.state.collectAsState()
                AppTheme({}) {
                    // Back goes through the activity's dispatcher, so it acts like the system Back
                    // button; nothing happens once the fragment is detached.
                    SearchScreen(state, itemClickHandler, { openSearch(state) }) { activity?.onBackPressedDispatcher?.onBackPressed() }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vodViewModel = viewModel
        // When arguments are missing, the defaults are an empty portal id, no deeplink and a
        // parental code recheck.
        val portalId = getPortalId() ?: ""
        val isFromDeeplink = arguments?.getBoolean("IS_FROM_DEEPLINK") ?: false
        val isMobile = !DpConverter.isTv(requireContext())
        val needToRecheckCydaZa = arguments?.getBoolean("NEED_TO_RECHECK_PARENTAL_CODE") ?: true
        // This runs in the view model's scope, so the load outlives this view, and it runs again
        // each time the view is recreated.
        vodViewModel.viewModelScope.launch {
            vodViewModel.load(needToRecheckCydaZa, isFromDeeplink, isMobile, portalId)
        }
    }

    // Collects the view model events for as long as this composable stays in the composition
    @Composable
    fun CollectEvents(
        events: SharedFlow<VodProviderEvent?>,
        onSplashScreen: (SplashscreenData) -> Unit,
    ) {
        // Because the key is Unit, collection starts once per composition and does not restart on
        // recomposition.
        LaunchedEffect(Unit) {
            // collectLatest cancels a handler still running when a newer event arrives. A parental
            // code request reopens the portal behind the code, an error is shown.
            events.collectLatest { event ->
                if (event is SplashScreen) {
                    onSplashScreen(event.data)
                } else if (event is ErrorState) {
                    // This is skipped when the fragment is no longer attached.
                    context?.showMessage(event.message)
                } else if (event == CydaZaRequest) {
                    // Only VodPartnerHomeActivity can reopen itself behind the code.
                    (activity as? VodPartnerHomeActivity)?.let {
                        // The new instance asks for the code for the same portal, and finishing
                        // the current activity keeps it from staying underneath.
                        startActivity(Intent(it, VodPartnerHomeActivity::class.java).putExtra("PORTAL_ID_KEY", getPortalId()).putExtra("NEED_PARENTAL_CODE_KEY", true))
                        it.finish()
                    }
                }
            }
        }
    }

    /** Search opens the portal's search over this page (Back comes back to it). */
    private fun openSearch(state: VodPartnerUiState) {
        parentFragmentManager.commit {
            // This replaces whatever is in this fragment's container; the back stack entry lets
            // Back pop the search and restore this page.
            replace(id, VodPortalSearchFragment.newInstance(getPortalId().orEmpty(), state.provider?.name))
            addToBackStack(null)
        }
    }

    /**
     * This is null when there are no arguments or no PORTAL_ID_ARG entry.
     */
    fun getPortalId(): String? {
        return arguments?.getString("PORTAL_ID_ARG")
    }
}
