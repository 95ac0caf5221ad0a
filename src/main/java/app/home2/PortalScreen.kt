package app.home2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.ui.model.UiText
import app.ui.model.UiTextValue
import cards.BadgeEntry
import cards.BadgeGroup
import cards.Banner
import cards.Portrait
import coil3.compose.AsyncImage
import net.soldenia.androidtv.R
import theme.LocalColorPalette

/**
 * A VOD partner's page: Back ([onBack]), the provider's name, the promoted category when it holds
 * items, then a row per category, each a line of tiles (the card's picture and its item's title);
 * OK on a tile calls [onItemClick] with its card.
 */
@Composable
fun PortalScreen(state: VodPartnerUiState, onItemClick: (BadgeEntry) -> Unit, onBack: () -> Unit) {
    val textColor = LocalColorPalette.current.onBackground
    val promoted = state.promotedCategory?.takeIf { it.items.isNotEmpty() }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(32.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        OutlinedButton(onClick = onBack) { Text(stringResource(R.string.action_back), color = textColor) }
        Text(state.provider?.name.orEmpty(), color = textColor, fontSize = 28.sp)
        (listOfNotNull(promoted) + state.categoryList).forEach { group -> PortalRow(group, textColor, onItemClick) }
    }
}

@Composable
private fun PortalRow(group: BadgeGroup, textColor: Color, onItemClick: (BadgeEntry) -> Unit) {
    val context = LocalContext.current
    val title = when (val text = group.title) {
        is UiTextValue -> text.asString(context)
        is UiText.Str -> text.value
        else -> ""
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = textColor, fontSize = 20.sp)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            group.items.forEach { card -> PortalTile(card, textColor, onItemClick) }
        }
    }
}

@Composable
private fun PortalTile(card: BadgeEntry, textColor: Color, onItemClick: (BadgeEntry) -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val (width, height) = when (card) {
        is Portrait -> 120.dp to 180.dp
        is Banner -> 480.dp to 135.dp
        else -> 240.dp to 135.dp
    }
    Column(
        Modifier.onFocusChanged { focused = it.isFocused }
            .border(3.dp, if (focused) ColorPalette.FocusBorder else Color.Transparent)
            .clickable { onItemClick(card) }
            .padding(4.dp),
    ) {
        AsyncImage(
            card.visualUrl, null,
            Modifier.size(width, height).background(ColorPalette.CardBackground),
            contentScale = ContentScale.Crop,
        )
        Text(card.content?.title.orEmpty(), color = textColor, fontSize = 14.sp, maxLines = 1, modifier = Modifier.size(width, 20.dp))
    }
}
