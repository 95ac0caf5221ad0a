/*
 * Draws the body of an offer card and must be called inside a Column. A Box fills the space it is
 * given and stacks two layers. The first is a coloured strip of fixed height that centres the
 * price above the detail text. The second is the title on the primary colour, pinned to the bottom
 * edge. Colours for price, detail and strip come from the caller; the title always uses the
 * theme's primary and onPrimary colours.
 */
package app.callbacks2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.AppText
import app.ui.theme.AppColors
import app.theme.LocalAppTypography

@Composable
fun ColumnScope.OfferCardContent(
    titleText: String,
    detailText: String,
    detailTextColor: Color,
    priceText: String,
    priceTextColor: Color,
    backgroundColor: Color,
) {
    // The Box fills all the space the parent allows, so the bottom alignment puts the title at the
    // card's bottom edge. Because the title is drawn after the column, it sits on top where the
    // two overlap.
    Box(modifier = Modifier.fillMaxSize()) {
        // The height is fixed at 85dp whatever the text length, so the background colour covers
        // only this strip and not the whole card.
        Column(
            modifier = Modifier.fillMaxWidth().height(85.dp).background(backgroundColor, RectangleShape),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Price comes first, in headline style, 8dp below the strip's top.
            AppText(
                text = priceText,
                modifier = Modifier.padding(top = 8.dp),
                color = priceTextColor,
                style = LocalAppTypography.current.headline,
            )
            // Detail text follows the price 10dp lower, in the smaller body style.
            AppText(
                text = detailText,
                modifier = Modifier.padding(top = 10.dp),
                color = detailTextColor,
                style = LocalAppTypography.current.body,
            )
        }
        // Label pinned to the bottom of the card
        AppText(
            text = titleText,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(AppColors.primary, RectangleShape)
                    .align(Alignment.BottomCenter)
                    .padding(7.dp),
            color = AppColors.onPrimary,
            style = LocalAppTypography.current.label,
            textAlign = TextAlign.Center,
        )
    }
}
