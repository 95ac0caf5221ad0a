package player.purchase.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.badge.ButtonSpecs
import app.badge2.ActionButtons
import app.offers.channel.OfferChannel
import app.offers.channel.TextChannel
import app.ui.model.Error
import app.ui.model.UiResultState
import composeui.AppTheme

/**
 * The channel offers that the player proposes: one button per offer (OfferSelectionAction kind 0,
 * with the close button last) and, under them, the channels of the focused offer as its view
 * model lists them, or its error. The first offer takes the focus as the screen opens. [view] is
 * the screen's host view.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
fun PurchaseSelectionScreen(fragment: PurchaseSelectionFragment, view: ComposeView) = AppTheme({}) {
    val buttons = remember(fragment) { OfferSelectionAction(fragment, 0).invoke() as List<ButtonSpecs> }
    val state by fragment.viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val firstOffer = remember { FocusRequester() }
    LaunchedEffect(buttons) { runCatching { firstOffer.requestFocus() } }
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        ActionButtons(buttons = buttons, modifier = Modifier.focusRequester(firstOffer))
        when (val current = state) {
            is UiResultState.Success -> current.data.forEach { item ->
                when (item) {
                    is OfferChannel -> Text(text = item.channelName)
                    is TextChannel -> Text(text = item.text.asString(context))
                }
            }
            is Error -> Text(text = current.message.resolveString(context))
            else -> Unit
        }
    }
}
