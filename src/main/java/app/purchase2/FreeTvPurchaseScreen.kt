/*
 * Shows the ad-free offer as a centred column of three texts and a row of two buttons;
 * fromConsents picks the middle text, and each button hands its click straight to its callback.
 */
package app.purchase2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.ButtonSpecs
import app.badge2.AdaptiveMediumSize
import app.badge2.ButtonsRow
import composeui.AppTheme
import net.soldenia.androidtv.R

/**
 * The ad-free subscription offer that FreeTvPurchaseActivity shows: its title, the instruction (the consents' one
 * when [fromConsents]), and two answers: Refresh ([onAccept]: the subscription taken is looked up) and Maybe later
 * ([onDecline]).
 */
@Composable
fun FreeTvPurchaseScreen(fromConsents: Boolean, onAccept: () -> Unit, onDecline: () -> Unit) = AppTheme({}) {
    // The 24 dp spacing combined with CenterVertically keeps the whole block centred on screen,
    // whatever the lengths of the texts.
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.remove_ads_prompt_header_text_view), style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(if (fromConsents) R.string.inapppurchase_consents_instruction else R.string.inapppurchase_instructions))
        Text(stringResource(R.string.remove_ads_prompt_footer_text_view))
        // Both buttons share the adaptive medium size and appear in list order, Refresh first,
        // then Maybe later.
        ButtonsRow(
            listOf(
                ButtonSpecs(R.string.in_app_purchase_refresh_button, AdaptiveMediumSize.instance, onAccept),
                ButtonSpecs(R.string.in_app_purchase_maybe_later_button, AdaptiveMediumSize.instance, onDecline),
            )
        )
    }
}
