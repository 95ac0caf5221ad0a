package app.callbacks2

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.badge.ButtonSpecs
import app.badge2.ActionButtons
import app.badge2.FixedMediumSize
import app.ui.model.Error
import app.ui.model.UiResultState
import app.vod.VodItem2
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferType
import composeui.AppTheme

/**
 * A provider's subscription offers for a VOD (SvodOffersViewModel): the provider's name, one
 * button per offer (its description and price), a progress indicator while they load and the
 * error text when they can't. An offer opens the purchase code for it; a VOD that the user already
 * has through the provider opens the confirmation. [view] is the screen's host view.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SvodOffersScreen(fragment: SvodOffersFragment, view: ComposeView) = AppTheme({}) {
    // The activity's Hilt factory builds it, with the fragment's arguments as its saved state (the fragment has none).
    val viewModel = remember(fragment) {
        ViewModelProvider(fragment, fragment.requireActivity().defaultViewModelProviderFactory)[SvodOffersViewModel::class.java]
    }
    val state by viewModel.stateFlow.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.uiState.collect { alreadySubscribed ->
            fragment.parentFragmentManager.beginTransaction()
                .replace(R.id.root, VodPurchaseConfirmationFragment.newInstance(alreadySubscribed.vodItem, alreadySubscribed.provider))
                .commit()
        }
    }
    val context = LocalContext.current
    // A surface over the purchase screen below, whose first offer takes the focus from it.
    val firstOffer = remember { FocusRequester() }
    Surface(Modifier.fillMaxSize()) { Box(modifier = Modifier.fillMaxSize().padding(48.dp), contentAlignment = Alignment.Center) {
        when (val current = state) {
            is UiResultState.Success -> Column(verticalArrangement = Arrangement.spacedBy(24.dp)) {
                Text(text = current.data.title)
                LaunchedEffect(current) { runCatching { firstOffer.requestFocus() } }
                ActionButtons(
                    modifier = Modifier.focusRequester(firstOffer),
                    buttons = current.data.offers.filterIsInstance<OfferUiState>().map { offer ->
                        ButtonSpecs("${offer.description} ${offer.displayPrice}", FixedMediumSize.instance) {
                            showPurchaseCode(fragment, current.data.provider, offer)
                        }
                    },
                )
            }
            is Error -> Text(text = current.message.resolveString(context))
            else -> CircularProgressIndicator()
        }
    } }
}

/** The purchase code that confirms the subscription to [offer], over the offers. */
private fun showPurchaseCode(fragment: SvodOffersFragment, provider: Provider, offer: OfferUiState) {
    val arguments = fragment.arguments
    val vodItem =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("VOD_ITEM_KEY", VodItem2::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable("VOD_ITEM_KEY")
        }
    val vodOffer = VodOffer(id = offer.offerId, type = VodOfferType.SVOD, providerId = provider.id, price = offer.price)
    fragment.parentFragmentManager.beginTransaction()
        .add(R.id.fullscreenFragmentContainer, VodPurchaseCodeFragment(vodItem, vodOffer, provider, offer.detail), null)
        .addToBackStack(null)
        .commit()
}
