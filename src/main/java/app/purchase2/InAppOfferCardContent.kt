/*
 * Builds the body of an in-app offer card as a centred column, plus a one-line advantages block
 * for the one-time purchase card. The button label and the promotion need the Android context and
 * are resolved during composition. Focus on the subscribe button is requested from an effect once
 * the card asks for it and the button is enabled.
 */
package app.purchase2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.ActionButton
import app.inapppurchase.InAppOffer
import app.typography.Badge
import app.ui.components.AppText
import net.soldenia.androidtv.R

/**
 * Card body of an in-app offer (`CatalogCardContent`, the compiled form): the offer's title, its available and
 * unavailable advantages under the catalogue heading, the subscribe button (its price), focused while [focusRequested]
 * and enabled, and the promotion below it.
 */
@Composable
fun InAppOfferCardContent(
    item: InAppOffer,
    onClick: () -> Unit,
    enabled: Boolean,
    focusRequested: Boolean,
    modifier: Modifier,
) {
    val context = LocalContext.current
    Column(
        Modifier.fillMaxWidth().padding(vertical = 16.dp).padding(horizontal = 20.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally,
    ) {
        AppText(item.offerName.orEmpty(), Modifier.padding(bottom = 4.dp), style = Badge.typography.title)
        Column(Modifier.fillMaxWidth().padding(horizontal = 10.dp).padding(top = 12.dp, bottom = 20.dp)) {
            AppText(stringResource(R.string.catalog_card_subtitle), Modifier.padding(bottom = 16.dp), style = Badge.typography.subtitle)
            // The modifier parameter shapes each advantage line, with 8 dp below it, and not the
            // card itself; available advantages use the compact label, unavailable ones the plain
            // label.
            item.availableAdvantages.forEach { iconLabelCompact(it, modifier.padding(bottom = 8.dp)) }
            item.unavailableAdvantages.forEach { iconLabel(it, modifier.padding(bottom = 8.dp)) }
        }
        // Remembered, so the same requester stays attached to the button across recompositions.
        val focusRequester = remember { FocusRequester() }
        ActionButton(
            onClick,
            item.subscribeActionText.resolve(context),
            Modifier.width(282.dp).focusRequester(focusRequester),
            enabled = enabled,
        )
        // A null promotion still lays out an empty text with its 8 dp top padding.
        AppText(item.promoDescription?.resolve(context).orEmpty(), Modifier.padding(top = 8.dp), style = Badge.typography.caption)
        // Keyed on both flags, the effect reruns whenever either one changes and moves focus to
        // the button once both are true; it runs after composition, when the requester is
        // attached. Turning either flag off does not take focus away.
        LaunchedEffect(focusRequested, enabled) {
            if (focusRequested && enabled) focusRequester.requestFocus()
        }
    }
}

/** The advantages that the purchase gives, in the one-time purchase screen's card. */
@Composable
fun PurchaseAdvantages() {
    Column(Modifier.padding(16.dp)) {
        iconLabel(stringResource(R.string.remove_ads_prompt_footer_text_view), Modifier)
    }
}
