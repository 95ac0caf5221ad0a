package app.home2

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
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.parental2.CydaZaActivity
import app.replay.VodGrid
import app.replay.details.ActivityCompanion
import app.tv.ui.SubMenuToolbarData
import app.ui.base.AnalyticsFragment
import cards.BadgeEntry
import composeui.AppTheme
import intents.ShowMoreGridIntents
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.group.groupDetailsIntent
import net.soldenia.androidtv.ui.vod.group.groupListIntent
import net.soldenia.core.repository.model.Provider
import app.device.DpConverter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.soldenia.core.repository.model.SplashscreenData

@AndroidEntryPoint
class PortalFragment: AnalyticsFragment() {

    private val viewModel: VodViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so the event
            // collector stops with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CollectEvents(viewModel.events, viewModel::onSplashScreen)
                val state by viewModel.state.collectAsState()
                AppTheme({}) {
                    PortalScreen(state, { openItem(it, state.provider) }) { activity?.onBackPressedDispatcher?.onBackPressed() }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vodViewModel = viewModel
        // A missing portal id argument is passed on as an empty string.
        val portalId = getPortalId() ?: ""
        val isFromDeeplink = arguments?.getBoolean("IS_FROM_DEEPLINK") ?: false
        val isMobile = !DpConverter.isTv(requireContext())
        // Unlike the deeplink flag, this defaults to true when the argument is absent.
        val needToRecheckCydaZa = arguments?.getBoolean("NEED_TO_RECHECK_PARENTAL_CODE") ?: true
        // Runs in the view model's scope, so the load is not cancelled with the view. Each
        // onViewCreated starts another load.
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
        // The Unit key starts the effect once and keeps it running across recompositions.
        LaunchedEffect(Unit) {
            // collectLatest cancels a handler still running when a newer event arrives. Events
            // other than SplashScreen are ignored.
            events.collectLatest { event ->
                if (event is SplashScreen) {
                    onSplashScreen(event.data)
                }
            }
        }
    }

    /**
     * Opens a tile's VOD item: its group, its grid in the show-more grid, its list of groups, else
     * its details; under the parental code (the host asks for it, or the item does) each screen
     * filters its content. A host that guards the parental code starts it through its launcher.
     */
    internal fun openItem(card: BadgeEntry, provider: Provider?) {
        val item = card.content ?: return
        val ctx = context ?: return
        val host = activity as? CydaZaActivity
        val requiresParental = host != null && host.needsCydaZa()
        val filter = requiresParental || item.needCydaZa == true
        val intent = when {
            item.groupId != null ->
                GroupDetailsActivity.groupDetailsIntent(ctx, item.groupId!!, getPortalId(), filter, requiresParental)
            item.gridId != null -> ShowMoreGridIntents.gridIntent(
                ctx, SubMenuToolbarData(item.title, null), 0, VodGrid(item.gridId!!, item.portalId), filter, requiresParental, false,
            )
            item.groupItems != null ->
                GroupDetailsActivity.groupListIntent(ctx, item.groupItems, getPortalId(), filter, requiresParental)
            else -> ActivityCompanion.createVodDetailsIntent(ctx, item, provider?.id, getPortalId(), filter, requiresParental)
        }
        if (host != null) host.cydaZaLauncher.launch(intent) else startActivity(intent)
    }

    fun getPortalId(): String? {
        return arguments?.getString("PORTAL_ID_ARG")
    }
}
