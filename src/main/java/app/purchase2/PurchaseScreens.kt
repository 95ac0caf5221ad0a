/*
 * Compose screens for an ad-removal purchase flow, all built on the app's AppText, ButtonsRow and
 * ColorPalette components. subscriptionPrompt lays out a header, a caller-supplied instruction, a
 * horizontal row of offer cards built through inAppPurchaseOfferCard, and a footer.
 * inAppPurchaseContent shows the owned-product state: an advantages card from
 * purchaseAdvantagesCard, an acknowledgement row, back and refresh buttons, and the same footer.
 * Each screen calls DecorativeBlobs(null) before its main column. In subscriptionPrompt, a true
 * purchasingInProgress disables every offer card and button together.
 */
package app.purchase2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.badge.BadgeIcon
import app.ui.components.AppText
import app.badge.ButtonSpecs
import app.badge2.ButtonSize.AdaptiveMediumSize
import app.badge2.ButtonsRow
import app.badge2.DecorativeBlobs
import app.inapppurchase.InAppOffer
import app.theme.ColorPalette
import app.typography.Badge
import net.soldenia.androidtv.R

/**
 * Full-width row with an icon and then grey text. The icon size is iconSizeDp in dp plus an 8dp
 * gap before the text, so the default 12f gives a 12dp icon.
 */
@Composable
fun iconLabelCompact(
    text: String,
    modifier: Modifier = Modifier,
    iconSizeDp: Float = 12f,
    textStyle: TextStyle = Badge.typography.caption,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BadgeIcon(
            painter = painterResource(id = R.drawable.ic_adaptive_icon),
            modifier = Modifier.padding(end = 8.dp).size(iconSizeDp.dp),
            contentDescription = null,
            tint = Color.Unspecified
        )
        AppText(text = text, style = textStyle, color = ColorPalette.Grey250)
    }
}



/**
 * Same layout as iconLabelCompact, but with the alternative drawable and white text. modifier has
 * no default here, so every caller must pass one.
 */
@Composable
fun iconLabel(
    text: String,
    modifier: Modifier,
    iconSizeDp: Float = 12f,
    textStyle: TextStyle = Badge.typography.caption,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BadgeIcon(
            painter = painterResource(id = R.drawable.ic_adaptive_icon_alt),
            modifier = Modifier.padding(end = 8.dp).size(iconSizeDp.dp),
            contentDescription = null,
            tint = Color.Unspecified
        )
        AppText(text = text, style = textStyle, color = ColorPalette.White)
    }
}

/**
 * A null subscriptionOffers renders an empty card row rather than failing. The two buttons appear
 * only when alreadySubscribed is true.
 */
@Composable
fun subscriptionPrompt(
    instruction: String,
    subscriptionOffers: List<InAppOffer>?,
    purchasingInProgress: Boolean,
    alreadySubscribed: Boolean,
    onSubscribeClick: (InAppOffer) -> Unit,
    onDisconnect: () -> Unit,
    onBack: () -> Unit
) {

    DecorativeBlobs(null)
    // The vertical scroll lets the offer row and buttons stay reachable when the content is taller
    // than the screen.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppText(
            text = stringResource(R.string.remove_ads_prompt_header_text_view),
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            style = Badge.typography.headline,
            textAlign = TextAlign.Center,
        )

        AppText(
            text = instruction,
            modifier = Modifier.fillMaxWidth(),
            style = Badge.typography.body,
            textAlign = TextAlign.Center,
        )

        LazyRow(
            modifier = Modifier.padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Only the first card, at index 0, gets focusRequested = true; with three offers the
            // cards get true, false, false. Each click lambda captures its own offer, so
            // onSubscribeClick receives the tapped one.
            itemsIndexed(subscriptionOffers.orEmpty()) { index, offer ->
                inAppPurchaseOfferCard(
                    offer,
                    !purchasingInProgress,
                    { onSubscribeClick(offer) },
                    Modifier, index == 0
                )
            }
        }

        // The Box lets the footer pin to the bottom-start corner independently of the optional
        // button row, which sits at the top-start.
        Box(modifier = Modifier.fillMaxSize()) {
            if (alreadySubscribed) {
                // Both buttons share the purchase lock. onDisconnect is wired to the
                // manage-subscription label.
                ButtonsRow(
                    buttons = listOf(
                        ButtonSpecs(R.string.in_app_purchase_back_button, AdaptiveMediumSize, onBack, enabled = !purchasingInProgress),
                        ButtonSpecs(R.string.manage_subscription_button_text, AdaptiveMediumSize, onDisconnect, enabled = !purchasingInProgress),
                    )
                )
            }

            AppText(
                text = stringResource(R.string.remove_ads_prompt_footer_text_view),
                modifier = Modifier.padding(20.dp).align(Alignment.BottomStart),
                style = Badge.typography.footnote
            )
        }

    }
}

@Composable
fun purchaseAdvantagesCard( modifier: Modifier) {
    // Fixed 255dp width, with a background of Grey250 at 10% alpha and a 1dp outline. The test tag
    // is what UI tests look this card up by.
    Card(
        modifier = modifier.testTag("TEST_TAG_PURCHASE_ADVANTAGES_CARD").width(255.dp),
        colors = CardDefaults.cardColors().copy(containerColor = ColorPalette.Grey250.copy(alpha = 0.1f)),
        border = BorderStroke(1.dp, ColorPalette.Outline),
    ) {
        PurchaseAdvantages()
    }
}

@Composable
fun inAppPurchaseOfferCard(
    inAppOffer: InAppOffer,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    focusRequested: Boolean
) {

    // The 322dp width overrides any width set earlier in the caller's modifier chain, because the
    // later width modifier wins.
    Card(
        modifier = modifier.testTag("TEST_TAG_IN_APP_PURCHASE_OFFER_CARD").width(322.dp),
        colors = CardDefaults.cardColors().copy(containerColor = ColorPalette.Grey250.copy(alpha = 0.1f)),
        border = BorderStroke(1.dp, ColorPalette.Outline),
    ) {
        // Arguments go in the order onClick then enabled, which differs from this function's own
        // parameter order. The caller's modifier is applied to the Card and passed again to the
        // content.
        InAppOfferCardContent(
            inAppOffer,
            onClick,
            enabled,
            focusRequested,
            modifier,
        )
    }
}


/**
 * alreadyPurchased only changes the first button's label: true shows back, false shows
 * maybe-later. Both buttons are always enabled and no purchase lock is taken.
 */
@Composable
fun inAppPurchaseContent(
    alreadyPurchased: Boolean,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
) {

    DecorativeBlobs(null)

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        AppText(
            text = stringResource(R.string.remove_ads_prompt_header_text_view),
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            style = Badge.typography.headline,
            textAlign = TextAlign.Center,
        )


        AppText(
            text = stringResource(R.string.in_app_purchase_headline_text_view),
            modifier = Modifier.fillMaxWidth(),
            style = Badge.typography.body,
            textAlign = TextAlign.Center,
        )
        // align works here because the call sits inside the Column's scope, so the card centres
        // even though its width is fixed.
        purchaseAdvantagesCard(Modifier.padding(vertical = 20.dp).align(Alignment.CenterHorizontally))

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 130.dp),
            color = ColorPalette.White
        )

        // In the 447dp row, the text's weight(1f) takes what the 88dp image and 20dp spacing
        // leave: 447 − 88 − 20 = 339dp.
        Row(
            modifier = Modifier.width(447.dp).padding(top = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                text = stringResource(R.string.you_own_this_product),
                modifier = Modifier.weight(1f),
                style = Badge.typography.subtitle,
                textAlign = TextAlign.Center,
            )

            // The content description reuses the adjacent text's string, so accessibility services
            // announce the same message.
            Image(
                painter = painterResource(id = R.drawable.ic_acknowledged_logo),
                contentDescription = stringResource(id = R.string.you_own_this_product),
                modifier = Modifier.testTag("TEST_TAG_IN_APP_PURCHASE_QR").size(88.dp),
            )
        }


            // Unlike subscriptionPrompt, these ButtonSpecs receive already-resolved strings rather
            // than resource IDs.
            ButtonsRow(modifier = Modifier.padding(top = 20.dp),
                buttons = listOf(
                    ButtonSpecs(
                        stringResource(if (alreadyPurchased) R.string.in_app_purchase_back_button else R.string.in_app_purchase_maybe_later_button),
                        AdaptiveMediumSize,
                        onBack
                    ),
                    ButtonSpecs(
                        stringResource(R.string.in_app_purchase_refresh_button),
                        AdaptiveMediumSize,
                        onRefresh
                    ),
                    )
            )

        // The weighted spacer takes all remaining column height, pushing the footer to the bottom
        // of the full-size column.
        Spacer(modifier = Modifier.weight(1f))

        AppText(
            text = stringResource(R.string.remove_ads_prompt_footer_text_view),
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            style = Badge.typography.footnote
            )
    }

}
